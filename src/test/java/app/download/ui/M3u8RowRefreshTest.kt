package app.download.ui

import analytics.DownloadItem
import android.os.Looper
import app.download.ReaderSettings
import app.download.TaskRecord2
import app.outcome.ActivityHolder
import com.ai.king.browser.db.BrowserDB
import java.util.concurrent.Executors
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A finished m3u8 download (job D3): the shown list row takes the stored row's progress and state
 * and its playlist record (pageLoad, which DownloadEventObserver launches through downloadSaveCoroutine).
 */
@RunWith(RobolectricTestRunner::class)
class M3u8RowRefreshTest {
    @Test
    fun finishedPlaylistRowTakesStoredState() {
        val url = "http://127.0.0.1/video/list.m3u8"
        val name = "holiday.mp4"
        val db = BrowserDB.getInstance()
        val shown = Ref.ObjectRef<Any?>()
        shown.element = ReaderSettings().apply {
            this.url = url
            fileName = name
            status = 2
            count = 40
        }
        // Room refuses the main thread, so the lookups run on a worker; its UI steps post to the
        // main looper, which this thread runs until the work is done.
        val work = Executors.newSingleThreadExecutor().submit {
            db.downloadDataDao().insertTask(ReaderSettings().apply {
                this.url = url
                fileName = name
                status = 4
                count = 100
                language = "1.2 MB/s"
                startTime = 2048L
            })
            db.m3u8Dao().insertRecord(TaskRecord2().apply {
                this.name = url
                title = name
            })
            runBlocking { pageLoad(shown, DownloadItem(url, name, null), object : ActivityHolder {}, 0) }
        }
        while (!work.isDone) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        work.get()

        val row = shown.element as ReaderSettings
        assertEquals(4, row.status)
        assertEquals(100, row.count)
        assertEquals("1.2 MB/s", row.language)
        assertEquals(2048L, row.startTime)
        assertEquals(name, row.m3u8Task!!.title)
    }
}
