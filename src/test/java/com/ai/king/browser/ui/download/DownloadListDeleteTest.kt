package com.ai.king.browser.ui.download

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.browser.tasks.ConfirmDialog
import app.download.ReaderSettings
import app.download.ui.DownloadItemHolder
import app.download.ui.EditDialogFragment
import app.workdb.ActivityNavigator
import com.ai.king.browser.R
import com.ai.king.browser.db.BrowserDB
import java.io.File
import java.time.Duration
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Job D3: the downloads screen lists a finished download (its row as a completed download leaves
 * it); "delete all" asks first, then removes the row and the file, and the list falls back to its
 * empty state; the row menu's Delete removes one download the same way.
 */
@RunWith(RobolectricTestRunner::class)
class DownloadListDeleteTest {

    @Test
    fun finishedDownloadIsListedAndDeleteAllRemovesRowAndFile() {
        val (url, file) = finishedDownload("guide.pdf", 7)
        val dao = BrowserDB.getInstance().downloadDataDao()
        val activity = Robolectric.buildActivity(DownloadListActivity::class.java).setup().get()
        val rows = DownloadListActivity.bindingOf(activity).rvDownloads
        idleUntil { texts(rows).contains("guide.pdf") }

        DownloadListActivity.bindingOf(activity).ivDeleteAll.performClick()
        confirm(activity)

        idleUntil { !texts(rows).contains("guide.pdf") && onWorker { dao.getTaskByUrlAndFileName(url, "guide.pdf") } == null }
        assertNull(onWorker { dao.getTaskByUrlAndFileName(url, "guide.pdf") })
        assertFalse(file.exists())
        assertEquals(true, activity.findViewById<TextView>(R.id.tv_help_text)?.isShown)
    }

    /** A finished download's row menu (long press) offers Delete and Rename; Delete asks first, then removes the row and the file. */
    @Test
    fun rowMenuDeleteRemovesTheDownload() {
        val (url, file) = finishedDownload("menu.pdf", 8)
        val dao = BrowserDB.getInstance().downloadDataDao()
        val (activity, rows, menu) = openRowMenu("menu.pdf")
        assertEquals(listOf("Delete", "Rename"), texts(menu))
        menu.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        confirm(activity)

        idleUntil { !texts(rows).contains("menu.pdf") && onWorker { dao.getTaskByUrlAndFileName(url, "menu.pdf") } == null }
        assertNull(onWorker { dao.getTaskByUrlAndFileName(url, "menu.pdf") })
        assertFalse(file.exists())
    }

    /** The row menu's Rename opens the name field with the name less its extension, also for a name that starts with it. */
    @Test
    fun rowMenuRenameShowsTheNameWithoutItsExtension() {
        val (url, _) = finishedDownload("pdf-notes.pdf", 9)
        val (activity, _, menu) = openRowMenu("pdf-notes.pdf")
        menu.findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        var edit: EditDialogFragment? = null
        idleUntil {
            edit = activity.supportFragmentManager.fragments.filterIsInstance<EditDialogFragment>().firstOrNull()
            edit?.isResumed == true
        }
        assertEquals("pdf-notes", edit!!.binding.etEdit.text.toString())
        onWorker { BrowserDB.getInstance().downloadDataDao().deleteByUrl(url) }
    }

    /** Opens the download list and long-presses the row of [name]: the list, its rows and the row's menu. */
    private fun openRowMenu(name: String): Triple<DownloadListActivity, RecyclerView, RecyclerView> {
        val activity = Robolectric.buildActivity(DownloadListActivity::class.java).setup().get()
        val rows = DownloadListActivity.bindingOf(activity).rvDownloads
        idleUntil { texts(rows).contains(name) }
        layOut(rows)

        val holder = (0 until rows.childCount).map { rows.getChildViewHolder(rows.getChildAt(it)) }
            .filterIsInstance<DownloadItemHolder>().single()
        holder.binding.root.performLongClick()
        shadowOf(Looper.getMainLooper()).idle()
        val menu = activity.deleteDialog!!.contentView.findViewById<RecyclerView>(R.id.rv_suggest)
        layOut(menu)
        return Triple(activity, rows, menu)
    }

    /** A download row as a completed download leaves it, and its file: the row's URL and the file. */
    private fun finishedDownload(name: String, id: Int): Pair<String, File> {
        val url = "http://127.0.0.1/files/$name"
        val file = File(ActivityNavigator.downloadDir, name).apply { parentFile!!.mkdirs(); writeText(name) }
        onWorker {
            BrowserDB.getInstance().downloadDataDao().insertTask(ReaderSettings().apply {
                this.url = url
                fileName = name
                filePath = file.absolutePath
                taskId = id
                status = 4
                count = 100
                startTime = 5L
                endTime = 5L
                position = System.currentTimeMillis()
            })
        }
        return url to file
    }

    /** Waits for the confirm dialog and confirms. */
    private fun confirm(activity: DownloadListActivity) {
        var confirm: ConfirmDialog? = null
        idleUntil {
            confirm = activity.supportFragmentManager.fragments.filterIsInstance<ConfirmDialog>().firstOrNull()
            confirm?.isResumed == true
        }
        confirm!!.binding.llConfirm.performClick()
    }

    private fun layOut(list: RecyclerView) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, list.measuredWidth, list.measuredHeight)
    }

    /** The texts shown in a list's rows, or in a popup's list (whose views have no window parent). */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> if (view.isShown || view.rootView.parent == null) listOf(view.text.toString()).filter { it.isNotEmpty() } else emptyList()
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Room refuses the main thread. */
    private fun <T> onWorker(block: () -> T): T = Executors.newSingleThreadExecutor().submit<T> { block() }.get()

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(20)
        } while (System.currentTimeMillis() < deadline)
        throw AssertionError("timed out")
    }
}
