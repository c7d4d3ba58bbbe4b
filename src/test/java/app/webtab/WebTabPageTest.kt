package app.webtab

import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import app.screenshot.TabManager
import app.ui.search.SearchActivity2
import com.ai.king.browser.db.BrowserDB
import com.ai.king.browser.ui.main.MainActivity
import com.ai.king.browser.ui.search.SearchActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Web tab (B3): a URL typed in the search screen opens that page in the web tab; when the page
 * reports its title, the browsing history keeps the page. A search typed in the page's top bar
 * (B2) opens the engine's result page in the tab; back with no page history brings Home back.
 */
@RunWith(RobolectricTestRunner::class)
class WebTabPageTest {

    @Test
    fun typedUrlOpensPageAndHistoryKeepsIt() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val home = main.get().supportFragmentManager.fragments.filterIsInstance<HomeWebFragment>().single()
        val binding = HomeWebFragment.bindingOf(home)
        binding.webHomeView.binding.searchBar.binding.llBg.performClick()
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        main.pause().stop()
        val search = Robolectric.buildActivity(SearchActivity::class.java, started).setup()
        val input = SearchActivity2.bindingOf(search.get()).searchBar.binding.etSearch
        input.setText("https://example.org/page")
        input.onEditorAction(EditorInfo.IME_ACTION_GO)
        main.restart().resume()
        idleUntil { true }

        val webView = TabManager.browser!!.webView
        assertEquals("https://example.org/page", webView.url)
        assertEquals(View.VISIBLE, binding.rlWeb.visibility)
        assertEquals(webView, binding.flWeb.getChildAt(0))

        // The page engine reports the load and the page's title, as WebView does.
        shadowOf(webView).webViewClient.onPageStarted(webView, webView.url, null)
        shadowOf(webView).webChromeClient.onReceivedTitle(webView, "Example page")
        idleUntil { history().isNotEmpty() }

        assertEquals(listOf("https://example.org/page" to "Example page"), history())

        // A search typed in the page's top bar comes back to the main screen, and the tab opens its result page.
        binding.topBar.binding.flSearch.performClick()
        val request = shadowOf(main.get()).nextStartedActivityForResult
        main.pause().stop()
        val topSearch = Robolectric.buildActivity(SearchActivity::class.java, request.intent).setup()
        val topInput = SearchActivity2.bindingOf(topSearch.get()).searchBar.binding.etSearch
        topInput.setText("marsh harrier")
        topInput.onEditorAction(EditorInfo.IME_ACTION_GO)
        main.restart()
        shadowOf(main.get()).receiveResult(request.intent, shadowOf(topSearch.get()).resultCode, shadowOf(topSearch.get()).resultIntent)
        main.resume()
        idleUntil { webView.url != "https://example.org/page" }
        assertEquals("https://www.google.com/search?q=marsh+harrier", webView.url)

        // Back on a tab with no page history loads the blank page; when it starts, Home shows again.
        main.get().onBackPressedDispatcher.onBackPressed()
        shadowOf(webView).webViewClient.onPageStarted(webView, webView.url, null)
        assertEquals("about:blank", webView.url)
        assertEquals(View.VISIBLE, binding.webHomeView.visibility)
        main.pause().stop().destroy()
    }

    private fun history(): List<Pair<String, String>> =
        BrowserDB.getInstance().openHelper.readableDatabase.query("SELECT url, name FROM webhistory").use { c ->
            generateSequence { if (c.moveToNext()) c.getString(0) to c.getString(1) else null }.toList()
        }

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        } while (!done() && System.currentTimeMillis() < deadline)
    }
}
