package app.launch

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import ads.AdManager
import app.ads.AdapterFactory3
import app.config.KvStore
import com.ai.king.browser.R
import com.ai.king.browser.ad.StartOpenAdActivity
import com.ai.king.browser.ui.main.MainActivity
import com.ai.king.browser.ui.start.StartActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * J1: on a later start the splash waits for the ad loaded through the app's own slots, shows it
 * as the start ad over the launcher and opens the main screen; while it shows, its loader hears the
 * app go to the background and back (A4); the ad's close mark takes it away. The native open ad's
 * screen shows its Skip, which closes it.
 */
@RunWith(RobolectricTestRunner::class)
class SplashOpenAdTest {

    @After
    fun tearDown() = AdManager.destroyAdLoaders()

    @Test
    fun laterStartShowsOpenAdThenMainScreen() {
        KvStore.put(true, "IS_AGREE")
        val controller = Robolectric.buildActivity(StartActivity::class.java).setup()
        val launcher = controller.get()
        repeat(80) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }

        assertEquals(MainActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.component?.className)
        assertEquals("Ad_Start_Insert", AdManager.lastInsertSceneId)
        val root = launcher.findViewById<View>(android.R.id.content)
        val close = findClose(root)
        assertNotNull("the placeholder ad covers the launcher", close)
        // The app goes to the background and back while the ad shows: its loader hears both.
        val showing = AdapterFactory3.instance.ads.getValue("insert")
        controller.pause().stop()
        assertFalse(showing.isForeground)
        controller.start().resume()
        assertTrue(showing.isForeground)
        close!!.performClick()
        assertNull(findClose(root))
        assertFalse(showing.isShowing)

        // With a native ad held, the start ad is the native open ad's screen: its Skip shows, and a tap closes it.
        AdManager.loadNativeAd()
        shadowOf(Looper.getMainLooper()).idle()
        val screen = Robolectric.buildActivity(StartOpenAdActivity::class.java).setup().get()
        val skip = screen.findViewById<TextView>(R.id.tv_skip)
        assertTrue(skip.isShown && skip.width > 0 && skip.height > 0 && skip.text.isNotEmpty())
        val at = IntArray(2).also { skip.getLocationInWindow(it) }
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            screen.window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + skip.width / 2f, at[1] + skip.height / 2f, 0))
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.isFinishing)
    }

    private fun findClose(view: View): View? {
        if (view.contentDescription == "Close") return view
        if (view is android.view.ViewGroup) {
            for (i in 0 until view.childCount) findClose(view.getChildAt(i))?.let { return it }
        }
        return null
    }
}
