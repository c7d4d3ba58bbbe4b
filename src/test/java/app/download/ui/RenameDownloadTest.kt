/*
 * Renames a stored download with RenameDownloadFileTask, first to a name another row already holds
 * and then to a free one. After each call it checks the file in a temp directory and the row in
 * the download table. Each call is wrapped in a flow and read with first(), which yields the
 * Boolean the task returns. The whole body runs on one worker thread, and get() rethrows any
 * assertion that fails there.
 */
package app.download.ui

import app.download.ReaderSettings
import com.ai.king.browser.db.BrowserDB
import java.io.File
import java.nio.file.Files
import java.util.concurrent.Executors
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Renaming a download (job D3): the file on disk and its row take the new name; a name another
 * download already has is refused and nothing moves.
 */
@RunWith(RobolectricTestRunner::class)
class RenameDownloadTest {
    @Test
    fun renameMovesFileAndRow() {
        // Room refuses the main thread, so the rename runs on a worker as in the app (Dispatchers.IO).
        Executors.newSingleThreadExecutor().submit { runBlocking { rename() } }.get()
    }

    private suspend fun rename() {
        val dir = Files.createTempDirectory("downloads").toFile()
        val file = File(dir, "clip.mp4").apply { writeText("clip bytes") }
        val taken = File(dir, "taken.mp4").apply { writeText("other bytes") }
        val dao = BrowserDB.getInstance().downloadDataDao()
        val item = ReaderSettings().apply {
            url = "http://127.0.0.1/files/clip.mp4"
            fileName = "clip.mp4"
            filePath = file.absolutePath
            status = 4
        }
        dao.insertTask(item)
        // A second row holds taken.mp4 in the same directory, so renaming to "taken" collides with
        // it.
        dao.insertTask(ReaderSettings().apply {
            url = "http://127.0.0.1/files/taken.mp4"
            fileName = "taken.mp4"
            filePath = taken.absolutePath
        })
        // The same reference cell, starting at clip.mp4, is passed to both rename calls.
        val oldName = Ref.ObjectRef<String>().apply { element = "clip.mp4" }

        // A refused rename returns false and leaves both the file's bytes and item.fileName
        // unchanged.
        assertFalse(flow { RenameDownloadFileTask("taken", "mp4", item, oldName) }.first())
        assertEquals("clip bytes", file.readText())
        assertEquals("clip.mp4", item.fileName)

        assertTrue(flow { RenameDownloadFileTask("holiday", "mp4", item, oldName) }.first())
        val renamed = File(dir, "holiday.mp4")
        assertFalse(file.exists())
        assertEquals("clip bytes", renamed.readText())
        assertEquals("holiday.mp4", item.fileName)
        assertEquals(renamed.absolutePath, item.filePath)
        // The row is found under the new file name, keeps status 4, and no row remains under the
        // old name.
        val stored = dao.getTaskByUrlAndFileName(item.url, "holiday.mp4")!!
        assertEquals(renamed.absolutePath, stored.filePath)
        assertEquals(4, stored.status)
        assertNull(dao.getTaskByUrlAndFileName(item.url, "clip.mp4"))
    }
}
