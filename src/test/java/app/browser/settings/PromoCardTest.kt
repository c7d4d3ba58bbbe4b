package app.browser.settings

import android.os.Environment
import android.os.Looper
import android.widget.ProgressBar
import android.widget.TextView
import app.account.TheLinkResult
import app.sort.DeeplinkState
import com.ai.king.browser.R
import com.ai.king.browser.ui.download.DownloadHelpActivity
import com.ai.king.browser.ui.garbage.ui.GarbageActivity
import com.ai.king.browser.ui.main.MainActivity
import com.ai.king.browser.weather.WeatherActivity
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
import org.robolectric.shadows.ShadowStatFs

/**
 * The feature promo card (G4): a link answer waiting for the main screen shows the card once, and
 * its button opens the feature of the card's type (the clean card with its storage line and bar
 * filled); an answer of a type with no card shows none.
 * (The process card, type 4, closes itself when no running apps are listed, which is the case here.)
 */
@RunWith(RobolectricTestRunner::class)
class PromoCardTest {

    @Test
    fun cardOpensItsFeature() {
        val features = mapOf(
            3 to GarbageActivity::class.java,
            5 to DownloadHelpActivity::class.java,
            6 to WeatherActivity::class.java,
        )
        val shadowApp = shadowOf(RuntimeEnvironment.getApplication())
        // A 4 GB shared storage with 1.6 GB free (Robolectric's StatFs reads as empty).
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1_000_000, 400_000, 400_000)
        // An answer of a type with no card (0) shows none, and leaves later answers their card.
        DeeplinkState.linkResult = TheLinkResult(0)
        val plain = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        assertTrue(plain.supportFragmentManager.fragments.filterIsInstance<DeeplinkDialog>().isEmpty())
        for ((type, screen) in features) {
            DeeplinkState.linkResult = TheLinkResult(type)
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            idle()
            val card = main.supportFragmentManager.fragments.filterIsInstance<DeeplinkDialog>().single()
            assertNull(DeeplinkState.pendingResult)
            while (shadowApp.nextStartedActivity != null) { /* screens the main screen started itself */ }
            if (type == 3) {
                // The clean card: the used/total line, and the bar at the used share (60%).
                assertTrue(card.binding.root.findViewById<TextView>(R.id.tv_storage_size).text.isNotEmpty())
                assertEquals(60, card.binding.root.findViewById<ProgressBar>(R.id.progress_bar).progress)
            }

            card.binding.btnConfirm.performClick()
            idle()
            assertEquals("type $type", screen.name, shadowApp.nextStartedActivity?.component?.className)
        }
    }

    @Test
    fun cleanCardWithUnreadableStorage() {
        // No storage figures can be read (Robolectric's StatFs reads as empty): the clean card shows
        // its bar at 0, and nothing crashes the app.
        var crash: Throwable? = null
        val main = Thread.currentThread()
        val handler = main.uncaughtExceptionHandler
        main.setUncaughtExceptionHandler { _, e -> crash = e }
        try {
            DeeplinkState.linkResult = TheLinkResult(3)
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            idle()
            val card = activity.supportFragmentManager.fragments.filterIsInstance<DeeplinkDialog>().single()
            assertNull(crash)
            assertEquals(0, card.binding.root.findViewById<ProgressBar>(R.id.progress_bar).progress)
        } finally {
            main.uncaughtExceptionHandler = handler
        }
    }

    private fun idle() {
        repeat(8) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250)) }
    }
}
