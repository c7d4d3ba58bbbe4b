package app.launch

import android.os.Looper
import android.view.View
import app.config.KvStore
import com.ai.king.browser.R
import com.ai.king.browser.ui.main.MainActivity
import com.ai.king.browser.ui.start.StartActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The first start of the app: the launcher shows the welcome page (which records the consent) and
 * waits; Agree opens the main screen once the splash wait is over.
 */
@RunWith(RobolectricTestRunner::class)
class FirstRunStartTest {

    @Test
    fun welcomeThenAgreeOpensMainScreen() {
        val activity = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        val shadowApp = shadowOf(RuntimeEnvironment.getApplication())
        idle(2_000)

        // The welcome page waits for the user.
        val agree = activity.findViewById<View>(R.id.btnAgree)
        assertTrue(agree.isShown)
        assertNull(shadowApp.nextStartedActivity)

        agree.performClick()
        idle(8_000)

        assertTrue(KvStore.getBoolean("IS_AGREE", false))
        val next = shadowApp.nextStartedActivity
        assertEquals(MainActivity::class.java.name, next?.component?.className)
        assertTrue(activity.isFinishing)
    }

    private fun idle(ms: Long) {
        repeat((ms / 250).toInt()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250)) }
    }
}
