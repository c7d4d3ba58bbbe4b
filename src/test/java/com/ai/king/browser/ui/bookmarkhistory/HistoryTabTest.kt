/*
 * Opens the history tab of BookmarkActivity (KEY_INDEX 1) again and again over the same database.
 * Entries come from titles received for WebView URLs. A row click opens the popup, whose handler
 * is invoked by index, and the toolbar delete button opens a confirm dialog. Each reopen builds a
 * new activity, so what it lists is read back from storage. Rows are AppSettings items: version 0
 * marks the day header, and version 1 marks a page entry whose folder holds the URL.
 */
package com.ai.king.browser.ui.bookmarkhistory

import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import app.browser.chrome.BrowserChromeClient
import app.browser.history.SearchFragment
import app.download.AppSettings
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * History (bookmark screen, tab 1): pages whose titles the web tab received are listed under their
 * day, one is deleted from its row menu, and "clear all" empties the list once confirmed; what is
 * left is what the screen shows when it opens again.
 */
@RunWith(RobolectricTestRunner::class)
class HistoryTabTest {

    @Test
    fun visitedPagesListedDeletedAndCleared() {
        val app = RuntimeEnvironment.getApplication()
        for ((url, title) in listOf("https://first.example/" to "First page", "https://second.example/" to "Second page")) {
            val web = WebView(app)
            web.loadUrl(url)
            BrowserChromeClient().onReceivedTitle(web, title)
        }

        var history = open()
        // Both visits fall under one day, so the list is expected to be one header followed by two
        // entries.
        waitFor("two entries under one day") { entries(history).size == 2 }
        val rows = history.historyAdapter.items.map { it as AppSettings }
        assertEquals("one day header first", 0, rows[0].version)
        assertEquals(setOf("https://first.example/", "https://second.example/"), entries(history).map { it.folder }.toSet())

        // Row tap -> menu; its first item deletes the entry.
        val row = rows.indexOfFirst { it.folder == "https://first.example/" }
        // Lays the list out so the row's view holder exists before it is clicked.
        layout(history.binding.recyclerview)
        history.binding.recyclerview.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        waitFor("row menu") { history.suggestPopup != null }
        history.suggestPopup!!.onSelect!!.invoke(history.binding.recyclerview, 0)
        idle()
        assertEquals(listOf("https://second.example/"), entries(history).map { it.folder })

        // A fresh activity must still lack the deleted URL, which shows that the delete reached
        // the database.
        history = open()
        waitFor("the deleted entry stays deleted") { entries(history).map { it.folder } == listOf("https://second.example/") }

        // Clear all, confirmed.
        BookmarkActivity.getBinding(history.requireActivity() as BookmarkActivity).ivDelete.performClick()
        idle()
        // Clicks the dialog's confirm area to run the clear.
        history.confirmDialog!!.binding.llConfirm.performClick()
        idle()
        assertTrue(entries(history).isEmpty())

        history = open()
        // A fixed wait is used instead of waitFor because an empty list is also what the tab shows
        // before its load ends, so waitFor would pass at once; the 500 ms gives the load time to
        // finish.
        Thread.sleep(500)
        idle()
        assertTrue("history cleared in the database", entries(history).isEmpty())
    }

    private fun layout(list: RecyclerView) {
        // Fixed 1080 by 1920 bounds give the RecyclerView room to bind the rows the test clicks.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
    }

    private fun open(): SearchFragment {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(
            BookmarkActivity::class.java,
            Intent(app, BookmarkActivity::class.java).putExtra("KEY_INDEX", 1),
        ).setup().get()
        idle()
        return activity.fragmentListLazy.value
    }

    /**
     * Only version 1 items count, so day headers never enter the sizes or URL lists being
     * compared.
     */
    private fun entries(fragment: SearchFragment) =
        fragment.historyAdapter.items.map { it as AppSettings }.filter { it.version == 1 }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    private fun waitFor(what: String, condition: () -> Boolean) {
        // Sets a 15 s wall-clock deadline; once it passes, the assertion fails with the name of
        // what was awaited. Each round moves the looper 100 ms and sleeps 50 ms for background
        // loads.
        val deadline = System.currentTimeMillis() + 15_000
        while (!condition()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < deadline)
            idle()
            Thread.sleep(50)
        }
    }
}
