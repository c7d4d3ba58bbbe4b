/*
 * Sets up a page that is both in history and bookmarked, then opens the history tab of
 * BookmarkActivity. It clicks the entry's row and checks the popup's labels before choosing the
 * add-to-home-screen item. History is filled by giving a WebView's URL a title through
 * BrowserChromeClient, while the bookmark is written straight into the database. waitFor and idle
 * move the main looper while database work runs on other threads.
 */
package com.ai.king.browser.ui.bookmarkhistory

import android.content.Intent
import android.content.pm.ShortcutManager
import android.os.Looper
import android.view.View
import android.webkit.WebView
import app.bookmark.BookmarkType
import app.browser.chrome.BrowserChromeClient
import app.browser.history.SearchFragment
import app.domain.BrowserSyncManager
import app.download.AppSettings
import app.download.BookmarkEntity
import com.ai.king.browser.R
import com.ai.king.browser.db.BrowserDB
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A history row's menu for a page that is already bookmarked (B11 from history): it offers no
 * "add bookmark", and its "add to home screen" row pins the page.
 */
@RunWith(RobolectricTestRunner::class)
class HistoryMenuPinTest {

    @Test
    fun bookmarkedPageMenuPinsToHomeScreen() {
        val app = RuntimeEnvironment.getApplication()
        val url = "https://saved.example/"
        val web = WebView(app)
        web.loadUrl(url)
        // Receiving the title records the page loaded in web as a history entry, which the tab
        // lists below.
        BrowserChromeClient().onReceivedTitle(web, "Saved page")
        // Runs the insert on the IO dispatcher and blocks until it ends, so the bookmark exists
        // before the screen opens.
        runBlocking(Dispatchers.IO) {
            BrowserDB.getInstance().bookmarkDao().insert(BookmarkEntity(BrowserSyncManager.getEnterRespSequence(), BookmarkType.URL, "Saved page", url))
        }

        val history = Robolectric.buildActivity(
            BookmarkActivity::class.java,
            Intent(app, BookmarkActivity::class.java).putExtra("KEY_INDEX", 1),
        ).setup().get().fragmentListLazy.value
        waitFor("the entry") { entries(history).size == 1 }
        // Items with version 1 are page entries; other items, such as the day header with version
        // 0, are skipped.
        val row = history.historyAdapter.items.indexOfFirst { (it as AppSettings).version == 1 }
        val list = history.binding.recyclerview
        // Measuring and laying out the list makes it bind view holders; without this,
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        waitFor("row menu") { history.suggestPopup != null }
        // A bookmarked page's menu has no "add bookmark" row: the rows below it move up.
        val labels = history.suggestPopup!!.adapter.items
        assertEquals(listOf(R.string.delete, R.string.add_desktop, R.string.add_navigation).map { app.getString(it) }, labels)
        // Calls the popup's selection handler directly with the index of the add-to-home-screen
        // label.
        history.suggestPopup!!.onSelect!!.invoke(list, labels.indexOf(app.getString(R.string.add_desktop)))
        idle()

        // single() also asserts that exactly one shortcut is pinned, and that shortcut's id must
        // be the page URL.
        assertEquals(url, app.getSystemService(ShortcutManager::class.java).pinnedShortcuts.single().id)
        // Pinning leaves the history entry in place.
        assertEquals(1, entries(history).size)
    }

    private fun entries(fragment: SearchFragment) =
        fragment.historyAdapter.items.map { it as AppSettings }.filter { it.version == 1 }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    private fun waitFor(what: String, condition: () -> Boolean) {
        // Fails after 15 s of wall-clock time; each round moves the looper 100 ms and sleeps 50 ms
        // so work on other threads can finish.
        val deadline = System.currentTimeMillis() + 15_000
        while (!condition()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < deadline)
            idle()
            Thread.sleep(50)
        }
    }
}
