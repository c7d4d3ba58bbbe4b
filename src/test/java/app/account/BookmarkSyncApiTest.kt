/*
 * Runs three calls in order through the shared service: each step asserts code 0 before the next
 * one runs, and the last checks that the fetched page holds what was added.
 */
package app.account

import example.service.backend.BackendRule
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The app's own client (ServiceLocator, built by StartupTask case 13 with its interceptors) against
 * the backend stand-in: sign in, add a bookmark, fetch it back.
 */
@RunWith(RobolectricTestRunner::class)
class BookmarkSyncApiTest {
    /**
     * The rule sets up the backend around each test.
     */
    @get:Rule
    val backend = BackendRule()

    @Test
    fun signedInUserGetsTheBookmarkBack() {
        val api = ServiceLocator.getService()
        // first() takes the flow's first answer, and runBlocking waits for it on the test thread.
        val login = runBlocking { api.postOtherLogin(OtherLoginRequest(3, "id-token", "account-a", "Ann", "")).first() }
        assertEquals(0, login.code)

        val bookmark = BookmarkItem().apply { uuid = "b-1"; name = "Example"; url = "https://example.org/"; createTime = 1L; updateTime = 1L }
        // execute() runs the call synchronously; a null body fails the test with an exception.
        val added = api.addBookmark(BookmarkAddRequest().apply { list = arrayListOf(bookmark) }).execute().body()!!
        assertEquals(0, added.code)

        val page = api.fetchBookmarks(TimeRangePageRequest(0L, null)).execute().body()!!
        assertEquals(0, page.code)
        val sets = page.data!!.sets!!
        // The page must hold exactly the one bookmark added above.
        assertEquals(listOf("b-1"), sets.map { it.uuid })
        assertEquals("https://example.org/", sets[0].url)
    }
}
