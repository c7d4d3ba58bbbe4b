package com.ai.king.browser.ui.download

import android.os.Looper
import android.widget.TextView
import app.browser.tasks.ConfirmDialog
import app.download.ReaderSettings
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
 * empty state.
 */
@RunWith(RobolectricTestRunner::class)
class DownloadListDeleteTest {

    @Test
    fun finishedDownloadIsListedAndDeleteAllRemovesRowAndFile() {
        val url = "http://127.0.0.1/files/guide.pdf"
        val file = File(ActivityNavigator.downloadDir, "guide.pdf").apply { parentFile!!.mkdirs(); writeText("guide") }
        val dao = BrowserDB.getInstance().downloadDataDao()
        onWorker {
            dao.insertTask(ReaderSettings().apply {
                this.url = url
                fileName = "guide.pdf"
                filePath = file.absolutePath
                taskId = 7
                status = 4
                count = 100
                startTime = 5L
                endTime = 5L
                position = System.currentTimeMillis()
            })
        }

        val activity = Robolectric.buildActivity(DownloadListActivity::class.java).setup().get()
        val rows = DownloadListActivity.bindingOf(activity).rvDownloads
        idleUntil { texts(rows).contains("guide.pdf") }

        DownloadListActivity.bindingOf(activity).ivDeleteAll.performClick()
        var confirm: ConfirmDialog? = null
        idleUntil {
            confirm = activity.supportFragmentManager.fragments.filterIsInstance<ConfirmDialog>().firstOrNull()
            confirm?.isResumed == true
        }
        confirm!!.binding.llConfirm.performClick()

        idleUntil { !texts(rows).contains("guide.pdf") && onWorker { dao.getTaskByUrlAndFileName(url, "guide.pdf") } == null }
        assertNull(onWorker { dao.getTaskByUrlAndFileName(url, "guide.pdf") })
        assertFalse(file.exists())
        assertEquals(true, activity.findViewById<TextView>(R.id.tv_help_text)?.isShown)
    }

    /** The texts of the list's rows as shown. */
    private fun texts(view: android.view.View): List<String> = when (view) {
        is TextView -> if (view.isShown) listOf(view.text.toString()) else emptyList()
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
