package app.ui.search

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.adapter.BaseItemAdapter
import app.databinding.ActivitySearchBinding
import app.screenshot.TabManager
import app.webtab.HomeWebFragment
import com.ai.king.browser.R
import com.ai.king.browser.db.BrowserDB
import com.ai.king.browser.ui.main.MainActivity
import com.ai.king.browser.ui.search.SearchActivity
import example.service.backend.BackendServer
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Address bar (B2): the Home search box opens the search screen, which completes the typed text
 * from the suggest server; a submitted query opens the engine's result page in the web tab and is
 * kept in the search history, which the screen shows next time with "Clear history" after it. A
 * tapped completion opens its search in the web tab.
 */
@RunWith(RobolectricTestRunner::class)
class SearchFromHomeTest {
    private lateinit var server: BackendServer

    @Before
    fun startServer() {
        server = BackendServer.start(0, BackendServer.defaultDataDir())
        System.setProperty("api.base.url", server.baseUrl())
        System.setProperty("suggest.url", server.baseUrl() + "/complete/search?q=%s")
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun queryTypedInHomeSearchBoxOpensResultPageInWebTab() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val home = main.get().supportFragmentManager.fragments.filterIsInstance<HomeWebFragment>().single()
        HomeWebFragment.bindingOf(home).webHomeView.binding.searchBar.binding.llBg.performClick()

        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(SearchActivity::class.java.name, started?.component?.className)
        // The main screen keeps laying out (a held layout left the find bar and page 0x0).
        assertFalse((main.get().window.decorView as ViewGroup).isLayoutSuppressed)
        main.pause().stop()
        val search = Robolectric.buildActivity(SearchActivity::class.java, started).setup()
        val binding = SearchActivity2.bindingOf(search.get())
        val input = binding.searchBar.binding.etSearch
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals("", input.text.toString())

        input.setText("kot")
        val suggestions = binding.recyclerView.adapter as BaseItemAdapter
        idleUntil { suggestions.currentItems().contains("kotlin coroutines") }
        assertTrue(suggestions.currentItems().toString(), suggestions.currentItems().contains("kotlin coroutines"))

        input.setText("kotlin")
        input.onEditorAction(EditorInfo.IME_ACTION_GO)
        assertTrue(search.get().isFinishing)
        main.restart().resume()
        idleUntil { savedWords().contains("kotlin") }

        assertEquals("https://www.google.com/search?q=kotlin", TabManager.browser!!.webView.url)
        assertEquals(listOf("kotlin"), savedWords())

        // Opened again (from the page, whose address it shows) and cleared, the screen shows the
        // kept word, and "Clear history" after it.
        val again = openSearch(main)
        again.searchBar.binding.etSearch.setText("")
        idleUntil { again.flowLayout.childCount > 1 }
        assertEquals(View.VISIBLE, again.flDelete.visibility)
        assertEquals(again.flowLayout, again.flDelete.parent)
        assertEquals("kotlin", (again.flowLayout.getChildAt(0).findViewById<TextView>(R.id.label)).text.toString())
        main.pause().stop().destroy()
    }

    @Test
    fun tappedSuggestionOpensItsSearchInWebTab() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val binding = openSearch(main)
        binding.searchBar.binding.etSearch.setText("kot")
        val list = binding.recyclerView
        val row = { (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.label).text.toString() == "kotlin coroutines" } }
        idleUntil { row() != null }
        row()!!.performClick()
        main.restart().resume()
        idleUntil { TabManager.browser?.webView?.url != null }

        assertEquals("https://www.google.com/search?q=kotlin+coroutines", TabManager.browser!!.webView.url)
        main.pause().stop().destroy()
    }

    /** Opens the search screen from the Home search box and lets its history load. */
    private fun openSearch(main: ActivityController<MainActivity>): ActivitySearchBinding {
        val home = main.get().supportFragmentManager.fragments.filterIsInstance<HomeWebFragment>().single()
        HomeWebFragment.bindingOf(home).webHomeView.binding.searchBar.binding.llBg.performClick()
        main.pause().stop()
        val search = Robolectric.buildActivity(SearchActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        return SearchActivity2.bindingOf(search.get())
    }

    private fun savedWords(): List<String> =
        BrowserDB.getInstance().openHelper.readableDatabase.query("SELECT data FROM search_history").use { c ->
            generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList()
        }

    /** Runs the main looper, with real time for the IO work, until [done] or 10 s have passed. */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        } while (!done() && System.currentTimeMillis() < deadline)
    }
}
