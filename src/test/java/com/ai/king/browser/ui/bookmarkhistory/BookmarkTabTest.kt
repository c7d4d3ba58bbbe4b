package com.ai.king.browser.ui.bookmarkhistory

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.bookmark.BookmarkItem
import app.bookmark.BookmarkOptionsHandler
import app.bookmark.BookmarkSearchFragment
import app.bookmark.BookmarkType
import app.bookmark.DeleteStatus
import app.download.BookmarkEntity
import com.ai.king.browser.R
import com.ai.king.browser.db.BrowserDB
import java.time.Duration
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Bookmarks (bookmark screen, tab 0): the root folder lists its folders before its bookmarks, a
 * tap on a folder shows its bookmarks and back goes up to the root again (its more button gives
 * its menu), the search box finds a bookmark inside a folder, a row's menu deletes it (once
 * confirmed with the sheet's Delete button, beside Cancel) for good, and its "open" item leaves the
 * screen for the web tab.
 */
@RunWith(RobolectricTestRunner::class)
class BookmarkTabTest {

    @Test
    fun listSearchDeleteAndOpen() {
        // No session: this device's rows carry uin -1.
        Executors.newSingleThreadExecutor().submit {
            val dao = BrowserDB.getInstance().bookmarkDao()
            dao.insert(BookmarkEntity(-1L, BookmarkType.URL, DeleteStatus.EXIST, "Root site", "https://root.test/", 3, "0", 1L, "b-root", false, true, 1L))
            dao.insert(BookmarkEntity(-1L, BookmarkType.FOLDER, DeleteStatus.EXIST, "Work", "", 3, "0", 2L, "f-work", false, true, 2L))
            dao.insert(BookmarkEntity(-1L, BookmarkType.URL, DeleteStatus.EXIST, "Example", "https://example.org/", 3, "f-work", 3L, "b-example", false, true, 3L))
        }.get()

        var tab = open()
        waitFor("root folder") { rootListed(tab) }
        val addFolder = BookmarkActivity.getBinding(tab.requireActivity() as BookmarkActivity).rootActionView
        row(tab, names(tab).indexOf("Work")).performClick()
        waitFor("folder Work") { names(tab) == listOf("Example") }
        assertEquals(View.INVISIBLE, addFolder.visibility)
        tab.requireActivity().onBackPressed()
        waitFor("root folder after back") { rootListed(tab) }
        assertEquals(View.VISIBLE, addFolder.visibility)
        row(tab, names(tab).indexOf("Work")).findViewById<View>(R.id.iv_more).performClick()
        waitFor("folder menu") { tab.loadingDialog?.isShowing == true }
        assertEquals(listOf(R.string.edit_bookmark, R.string.select_mult, R.string.delete).map { tab.getString(it) }, (tab.loadingDialog!!.onSelect as BookmarkOptionsHandler).items)
        tab.loadingDialog!!.dismiss()

        tab.binding.etSearch.setText("examp")
        waitFor("search result") { names(tab) == listOf("Example") }

        val deleteAt = menuOf(tab, 0)
        deleteAt.invoke(tab.binding.recyclerview, deleteAt.items.indexOf(tab.getString(R.string.delete)))
        idle()
        val confirm = tab.confirmDialog!!.binding
        assertEquals("Delete", (confirm.llConfirm.getChildAt(0) as TextView).text.toString())
        assertEquals("Cancel", confirm.tvLater.text.toString())
        confirm.llConfirm.performClick()
        idle()
        assertTrue(names(tab).isEmpty())

        tab = open()
        waitFor("root folder again") { rootListed(tab) }
        tab.binding.etSearch.setText("examp")
        Thread.sleep(500)
        idle()
        assertTrue("deleted bookmark still found", names(tab).isEmpty())

        tab.binding.etSearch.setText("root")
        waitFor("search root site") { names(tab) == listOf("Root site") }
        val openIt = menuOf(tab, 0)
        openIt.invoke(tab.binding.recyclerview, openIt.items.indexOf(tab.getString(R.string.open_web)))
        idle()
        assertTrue(tab.requireActivity().isFinishing)
    }

    /** Taps the row at [position] and gives the handler of the menu that opens. */
    private fun menuOf(tab: BookmarkSearchFragment, position: Int): BookmarkOptionsHandler {
        row(tab, position).performClick()
        waitFor("row menu") { tab.loadingDialog?.isShowing == true }
        return tab.loadingDialog!!.onSelect as BookmarkOptionsHandler
    }

    private fun row(tab: BookmarkSearchFragment, position: Int): View {
        val list = tab.binding.recyclerview
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun open(): BookmarkSearchFragment {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(
            BookmarkActivity::class.java,
            Intent(app, BookmarkActivity::class.java).putExtra("KEY_INDEX", 0),
        ).setup().get()
        idle()
        return activity.viewModel
    }

    /** The folder and the bookmark of the root, the folder first (rows of other tests may stand beside them). */
    private fun rootListed(tab: BookmarkSearchFragment): Boolean {
        val names = names(tab)
        return "Work" in names && "Root site" in names && names.indexOf("Work") < names.indexOf("Root site") && "Example" !in names
    }

    private fun names(tab: BookmarkSearchFragment) = tab.adapter.items.map { (it as BookmarkItem).bookmark.name }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    private fun waitFor(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!condition()) {
            assertTrue("timed out waiting for $what" , System.currentTimeMillis() < deadline)
            idle()
            Thread.sleep(50)
        }
    }
}
