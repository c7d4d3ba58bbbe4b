package app.focus

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import ads.AdManager
import com.ai.king.browser.R
import com.ai.king.browser.ui.focus.FocusResultActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * J3: the QR result screen (as a scan opens it) shows the native slot's ad, loaded through the
 * app's preload, in its native frame at "Ad_Qr_Result_Native"; once the ad was seen, coming back
 * to the screen shows a fresh one.
 */
@RunWith(RobolectricTestRunner::class)
class QrResultNativeAdTest {

    @After
    fun tearDown() = AdManager.destroyAdLoaders()

    @Test
    fun resultScreenShowsNativeAd() {
        AdManager.preloadAll()
        idle()
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, FocusResultActivity::class.java)
            .putExtra("FOCUS_TYPE", 3).putExtra("FOCUS_URL", "https://www.example.com/")
        val controller = Robolectric.buildActivity(FocusResultActivity::class.java, intent).setup()
        val screen = controller.get()
        idle()

        val slot = screen.findViewById<RelativeLayout>(R.id.rl_native)
        assertEquals(View.VISIBLE, slot.visibility)
        assertTrue("the native ad is in the slot", slot.childCount > 0)
        assertEquals("Ad_Qr_Result_Native", AdManager.lastNativeSceneId)
        assertTrue(findTexts(slot).isNotEmpty())

        // The ad's impression asks for a fresh one when the screen comes back.
        assertTrue(screen.needsAdReload)
        val first = slot.getChildAt(0)
        controller.pause().resume()
        idle()
        assertTrue(slot.childCount > 0 && slot.getChildAt(0) !== first)
    }

    private fun idle() = repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }

    private fun findTexts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { findTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
