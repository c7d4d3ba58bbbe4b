/*
 * Drives the bookmark editing flow across four activities in one JVM. It seeds a bookmark through
 * the DAO, opens the bookmark list and picks the edit entry from the row menu. It then builds each
 * following screen (editor, folder picker, folder creator) from the intent the previous one
 * recorded, and hands each result back by hand with receiveResult. Database work goes through
 * onWorker, while waitFor advances the main looper until each asynchronous step shows.
 */
package com.ai.king.browser.ui.bookmarkhistory.bookmark

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.bookmark.BookmarkItem
import app.bookmark.BookmarkOptionsHandler
import app.bookmark.BookmarkType
import app.bookmark.DeleteStatus
import app.config.KvStore
import app.download.BookmarkEntity
import com.ai.king.browser.R
import com.ai.king.browser.db.BrowserDB
import com.ai.king.browser.ui.bookmarkhistory.BookmarkActivity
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
 * Edit a bookmark (row menu -> edit): rename it, pick its folder, create that folder on the way
 * (folder picker -> new folder), save; the bookmark is then stored under the new name inside the
 * new folder, and that folder is remembered as the default for the next save; the list then shows the edit.
 */
@RunWith(RobolectricTestRunner::class)
class EditBookmarkTest {

    @Test
    fun renameAndMoveIntoNewFolder() {
        // The insert runs on another thread and blocks until it is done, so the row exists before
        // the list activity loads.
        onWorker {
            BrowserDB.getInstance().bookmarkDao().insert(
                BookmarkEntity(-1L, BookmarkType.URL, DeleteStatus.EXIST, "Sample", "https://sample.test/", 3, "0", 1L, "b-sample", false, true, 1L)
            )
        }
        val app = RuntimeEnvironment.getApplication()
        // The list is built with the KEY_INDEX extra set to 0, and its viewModel is then used as
        // the fragment that holds the bookmark rows.
        val bookmarks = Robolectric.buildActivity(
            BookmarkActivity::class.java, Intent(app, BookmarkActivity::class.java).putExtra("KEY_INDEX", 0),
        ).setup().get()
        val tab = bookmarks.viewModel
        // Rows load asynchronously, so the test waits until row finds the seeded name before
        // touching the RecyclerView.
        waitFor("bookmark row") { row(tab) >= 0 }
        // Without a measure and layout pass the RecyclerView has no child views, so
        // findViewHolderForAdapterPosition would return null and the !! would throw.
        layout(tab.binding.recyclerview)
        tab.binding.recyclerview.findViewHolderForAdapterPosition(row(tab))!!.itemView.performClick()
        waitFor("row menu") { tab.loadingDialog?.isShowing == true }
        // The row menu is driven through the dialog's onSelect handler rather than its views. The
        // entry is found by the edit label, so the test does not depend on the order of the items.
        val menu = tab.loadingDialog!!.onSelect as BookmarkOptionsHandler
        menu.invoke(tab.binding.recyclerview, menu.items.indexOf(tab.getString(R.string.edit_bookmark)))
        // Robolectric only records the launch. The editor is built from this intent, and the same
        // intent is reused later as the request key when the editor's result goes back to the
        // list.
        val editIntent = shadowOf(bookmarks).nextStartedActivityForResult.intent
        assertEquals(BookmarkCreateActivity::class.java.name, editIntent.component?.className)

        val editor = Robolectric.buildActivity(BookmarkCreateActivity::class.java, editIntent).setup().get()
        editor.findViewById<EditText>(R.id.edt_name).setText("Sample docs")
        editor.findViewById<View>(R.id.ll_folder).performClick()
        val pickIntent = shadowOf(editor).nextStartedActivityForResult.intent
        val picker = Robolectric.buildActivity(SelectBookmarkFolderActivity::class.java, pickIntent).setup().get()

        picker.findViewById<View>(R.id.iv_title_add).performClick()
        val createIntent = shadowOf(picker).nextStartedActivityForResult.intent
        val creator = Robolectric.buildActivity(CreateBookmarkFolderActivity::class.java, createIntent).setup().get()
        creator.findViewById<EditText>(R.id.edt_name).setText("Reading")
        creator.findViewById<View>(R.id.btn_save).performClick()
        waitFor("folder saved") { creator.isFinishing }
        // The creator finishes after saving. Its result is delivered to the picker by hand, with
        // an empty intent, so the picker's result handling runs and its folder list can reload.
        shadowOf(picker).receiveResult(createIntent, Activity.RESULT_OK, Intent())

        val folders = picker.findViewById<RecyclerView>(R.id.rv_list)
        waitFor("new folder listed") { names(folders).contains("Reading") }
        layout(folders)
        // The position is looked up by name, so the click hits the new folder wherever it sits in
        // the list.
        folders.findViewHolderForAdapterPosition(names(folders).indexOf("Reading"))!!.itemView.performClick()
        waitFor("folder picked") { picker.isFinishing }
        // The intent the picker set as its result is passed on unchanged to the editor; this is
        // how the chosen folder reaches the editor.
        val picked = shadowOf(picker).resultIntent
        shadowOf(editor).receiveResult(pickIntent, Activity.RESULT_OK, picked)

        editor.findViewById<View>(R.id.btn_save).performClick()
        waitFor("bookmark saved") { editor.isFinishing }
        // Both lookups run off the main thread, and the !! fails the test if either row is
        // missing.
        val saved = onWorker { BrowserDB.getInstance().bookmarkDao().findByUrl("https://sample.test/") }!!
        val folder = onWorker { BrowserDB.getInstance().bookmarkDao().findByName("Reading") }!!
        assertEquals("Sample docs", saved.name)
        assertEquals(BookmarkType.FOLDER, folder.type)
        assertEquals(folder.uuid, saved.parentId)
        // The picked folder is remembered (its name looked up off the main thread) for later saves.
        waitFor("folder remembered") { KvStore.getString("BOOKMARK_FOLDER_NAME", null) == "Reading" }
        // Back on the list, the editor's result reloads it: the moved bookmark leaves the top level.
        shadowOf(bookmarks).receiveResult(editIntent, shadowOf(editor).resultCode, shadowOf(editor).resultIntent)
        // row returns -1 once no item is named Sample. That holds here because of the rename and
        // also because the bookmark now sits inside a folder.
        waitFor("list reloaded") { row(tab) < 0 }
    }

    /**
     * Returns the index of the first list item named Sample, or -1 when there is none. Every item
     * is cast to BookmarkItem, so an item of another type would throw.
     */
    private fun row(tab: app.bookmark.BookmarkSearchFragment) = tab.adapter.items.indexOfFirst { (it as BookmarkItem).bookmark.name == "Sample" }

    /**
     * Gives the list a fixed 1080 by 1920 frame so it creates view holders for the rows that fit.
     * A row below that height would still have no holder.
     */
    private fun layout(list: RecyclerView) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
    }

    /**
     * Returns the names of all folder adapter items in position order, or an empty list while no
     * adapter is set.
     */
    private fun names(list: RecyclerView) =
        (0 until (list.adapter?.itemCount ?: 0)).map { ((list.adapter as app.bookmark.FolderAdapter).getItem(it) as BookmarkItem).bookmark.name }

    /**
     * Runs block on a new single-thread executor and waits on get for its result. An exception
     * thrown in block comes back wrapped by get.
     */
    private fun <T> onWorker(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()

    /**
     * Checks the condition before each pass, so it returns at once if the condition already holds.
     * Otherwise each pass advances the main looper by 100 ms and sleeps 50 ms of real time so
     * worker threads can progress; after 15 seconds it fails with the given text.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!condition()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
    }
}
