package ads

import android.app.Activity
import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import app.view.NativeAdContainer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * J2: the insert ad shows a native source's ad in the app's native ad frame and reports the show
 * through the app's own show listener (AdEventAdapterB, insert type): the caller hears onAdShow and
 * the scene's shown flag is set.
 */
@RunWith(RobolectricTestRunner::class)
class InsertNativeAdTest {

    @After
    fun tearDown() = AdManager.destroyAdLoaders()

    @Test
    fun insertShowsNativeAdAndReportsIt() {
        val source = AdManager.getNativeManagerA()
        source.getConfig()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull("a native ad loaded", source.getConfig())

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val container = FrameLayout(activity)
        val frame = NativeAdContainer(activity)
        val title = TextView(activity)
        frame.addView(title)
        frame.titleView = title
        var shows = 0
        val caller = object : FullAdListener {
            override fun onAdShow() {
                shows++
            }

            override fun onAdClosed() {}

            override fun onAdImpression() {}
        }
        AdManager.lastInsertSceneId = "Ad_Process_Stop_Insert"
        AdManager.wasInsertShown = false

        val ad = source.showNative(activity, container, frame, AdEventAdapterB(caller, 0))

        assertNotNull(ad)
        assertEquals(1, shows)
        assertTrue(AdManager.wasInsertShown)
        assertEquals(1, container.childCount)
        assertEquals(ad!!.headline, title.text.toString())
    }
}
