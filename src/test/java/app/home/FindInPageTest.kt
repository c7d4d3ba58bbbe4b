package app.home

import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import app.activity.ActivityHelper
import app.browser.menu.MenuDialogFragment
import app.screenshot.TabManager
import app.webtab.HomeWebFragment
import com.ai.king.browser.ui.main.MainActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/**
 * Find in page (B5): the page menu's Find opens the find bar in place of the bottom bar; the
 * matches the page engine reports for the typed text show as "n/total", clearing the text shows
 * 0/0, and the close mark brings the bottom bar back.
 */
@RunWith(RobolectricTestRunner::class)
class FindInPageTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun findFromMenuShowsMatchCount() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        main.newIntent(Intent(app, MainActivity::class.java).putExtra(ActivityHelper.KEY_URL, "https://example.org/find"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val home = main.get().supportFragmentManager.fragments.filterIsInstance<HomeWebFragment>().single()
        val web = HomeWebFragment.bindingOf(home)

        web.bottomBar.binding.ivTool.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val menu = main.get().supportFragmentManager.fragments.filterIsInstance<MenuDialogFragment>().single()
        menu.binding.llFind.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        val find = web.pageSearchBar.binding
        assertEquals(View.VISIBLE, web.pageSearchBar.visibility)
        assertEquals(View.GONE, web.bottomBar.visibility)

        find.edtContent.setText("example")
        // The page engine answers the search through the web view's find listener: match 2 of 3.
        findListener(TabManager.browser!!.webView).onFindResultReceived(1, 3, true)
        assertEquals("2/3", find.tvCount.text.toString())

        find.edtContent.setText("")
        assertEquals("0/0", find.tvCount.text.toString())

        find.ivClose.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertEquals(View.VISIBLE, web.bottomBar.visibility)
        assertEquals(View.GONE, web.pageSearchBar.visibility)
        main.pause().stop().destroy()
    }

    /** The listener the app registered with WebView.setFindListener, where WebView keeps it. */
    private fun findListener(webView: WebView): WebView.FindListener {
        val distributor = ReflectionHelpers.getField<Any>(webView, "mFindListener")
        return ReflectionHelpers.getField(distributor, "mUserFindListener")
    }
}
