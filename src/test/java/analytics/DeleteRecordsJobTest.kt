package analytics

import app.download.TaskRecord
import com.ai.king.browser.db.BrowserDB
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The event upload: the queued events (reportdata) are read under the analytics lock, posted as
 * one JSON array, and leave the queue once the post has answered; then the caller is called back.
 */
@RunWith(RobolectricTestRunner::class)
class DeleteRecordsJobTest {

    @Test
    fun postedEventsLeaveTheQueue() = runBlocking(Dispatchers.IO) {
        // Room refuses the main thread, as the app runs the upload on a worker.
        val dao = BrowserDB.getInstance().eventDao()
        dao.insert(TaskRecord().apply { url = """{"event":"launch"}""" })
        dao.insert(TaskRecord().apply { url = """{"event":"first_start"}""" })
        assertEquals(2, dao.getAll().size)

        var calledBack = false
        Analytics.loading = true
        DeleteRecordsJob { calledBack = true }.run()

        assertTrue("caller not called back", calledBack)
        assertTrue("posted events still queued", dao.getAll().isEmpty())
        assertFalse("upload still marked running", Analytics.loading)
    }
}
