package com.ai.king.browser.db

import app.bookmark.BookmarkType
import app.bookmark.DeleteStatus
import app.download.BookmarkEntity
import app.download.ReaderSettings
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A bookmark and a download record go into the app's database and come back through the DAOs
 * the callers reach it by (BrowserDB.AUTO_MIGRATION_2 and its getters).
 */
@RunWith(RobolectricTestRunner::class)
class BrowserDBTest {
    @Test
    fun bookmarkAndDownloadRoundTrip() {
        // Room refuses the main thread, so the DAO calls run on a worker as in the app.
        Executors.newSingleThreadExecutor().submit { roundTrip() }.get()
    }

    private fun roundTrip() {
        val db = BrowserDB.AUTO_MIGRATION_2.getAggregationGarbageDao()
        // No session is stored, so the bookmark rows of this device carry uin -1.
        val bookmark = BookmarkEntity(
            -1L, BookmarkType.URL, DeleteStatus.EXIST, "Example", "https://example.org/", 3, "0",
            1000L, "uuid-1", false, true, 1000L,
        )
        db.getQuickIconDao().insert(bookmark)
        val found = db.getQuickIconDao().findByUrl("https://example.org/")
        assertNotNull(found)
        assertEquals("Example", found!!.name)
        assertNull(db.getQuickIconDao().findByUrl("https://other.example/"))
        assertEquals("https://example.org/", db.getQuickIconDao().findByName("Example")!!.url)

        val task = ReaderSettings()
        task.url = "https://example.org/file.zip"
        task.fileName = "file.zip"
        task.filePath = "/sdcard/Download/file.zip"
        task.taskId = 7
        db.getNavigationDataDao().insertTask(task)
        val stored = BrowserDB.AUTO_MIGRATION_2.getDatabase().getNavigationDataDao()
            .getTaskByUrlAndFileName("https://example.org/file.zip", "file.zip")
        assertNotNull(stored)
        assertEquals("/sdcard/Download/file.zip", stored!!.filePath)
        assertEquals(7, stored.taskId)
        db.getNavigationDataDao().deleteAll()
        assertNull(db.getNavigationDataDao().getTaskByUrlAndFileName("https://example.org/file.zip", "file.zip"))
    }
}
