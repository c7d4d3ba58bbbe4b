package app.news

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import ads.AdManager
import app.ads.AdapterFactory3
import com.ai.king.browser.ui.news.NewsListActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * J2/J3: back from the news list shows the loading sheet, then the interstitial the list's resume
 * preloaded, at "Ad_Newslist_Back", and the list closes behind it; when the list is gone, so is the ad.
 */
@RunWith(RobolectricTestRunner::class)
class NewsListBackAdTest {

    @After
    fun tearDown() = AdManager.destroyAdLoaders()

    @Test
    fun backShowsInterstitialThenLeaves() {
        AdManager.lastInsertShowTime = 0L
        val controller = Robolectric.buildActivity(NewsListActivity::class.java).setup()
        val activity = controller.get()
        idle(500)

        activity.onBackPressed()
        idle(1_500)

        assertEquals("Ad_Newslist_Back", AdManager.lastInsertSceneId)
        assertTrue(activity.isFinishing)
        assertNotNull("the placeholder interstitial covers the list", findClose(activity.findViewById(android.R.id.content)))
        // The list goes before the ad's close mark: the ad is over with it.
        val loader = AdapterFactory3.instance.ads.getValue("insert")
        assertTrue(loader.isShowing)
        controller.pause().stop().destroy()
        assertFalse(loader.isShowing)
    }

    private fun idle(ms: Long) = repeat((ms / 100).toInt()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }

    private fun findClose(view: View): View? {
        if (view.contentDescription == "Close") return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) findClose(view.getChildAt(i))?.let { return it }
        }
        return null
    }
}
