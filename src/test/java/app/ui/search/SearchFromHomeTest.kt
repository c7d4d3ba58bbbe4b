package app.ui.search

import android.os.Looper
import android.view.inputmethod.EditorInfo
import app.adapter.BaseItemAdapter
import app.screenshot.TabManager
import app.webtab.HomeWebFragment
import com.ai.king.browser.db.BrowserDB
import com.ai.king.browser.ui.main.MainActivity
import com.ai.king.browser.ui.search.SearchActivity
import example.service.backend.BackendServer
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Address bar (B2): the Home search box opens the search screen, which completes the typed text
 * from the suggest server; a submitted query opens the engine's result page in the web tab and is
 * kept in the search history.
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
        main.pause().stop().destroy()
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
