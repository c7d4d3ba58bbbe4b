/*
 * Checks the app's ApiService end to end against the local BackendServer, which BackendRule starts
 * on a free port before each test and stops after it. apiService() builds the client with
 * timeouts, the app's two interceptors and a Gson converter, and takes its base URL from the
 * api.base.url property that the rule sets. The test logs in, adds one bookmark and fetches the
 * bookmarks back, expecting code 0 on each reply and exactly that one bookmark in the result.
 * clearSetting removes the property after each test, because the rule's after() only stops the
 * server.
 */
package example.service.backend

import adapters.CallAdapterFactory
import app.account.ApiResponse
import app.account.ApiService
import app.account.BookmarkAddRequest
import app.account.BookmarkItem
import app.account.OtherLoginRequest
import app.account.SetsPage
import app.account.TimeRangePageRequest
import app.account.TimeoutInterceptor
import app.ads.SignatureInterceptor
import com.google.gson.Gson
import converters.JsonConverterFactory
import http.ChangeInfo
import http.HttpClient
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import net.RetrofitBuilder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Logs in, adds a bookmark and fetches it back through the app's ApiService against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class BackendServerTest {
    @get:Rule
    val backend = BackendRule()
    private val server get() = backend.server

    @After
    fun clearSetting() {
        System.clearProperty("api.base.url")
    }

    /** The client that StartupTask case 13 builds for ServiceLocator (StartupTask is not in the build yet). */
    private fun apiService(): ApiService {
        val client = ChangeInfo()
        client.connectTimeout(5L, TimeUnit.SECONDS)
        client.readTimeout(5L, TimeUnit.SECONDS)
        client.writeTimeout(5L, TimeUnit.SECONDS)
        client.addInterceptor(TimeoutInterceptor())
        client.addInterceptor(SignatureInterceptor())
        // The fallback URL is used only when the property is unset; BackendRule sets it before
        // each test, so requests go to the local server.
        val builder = RetrofitBuilder().baseUrl(System.getProperty("api.base.url", "https://api.service.example"))
        builder.callFactory = HttpClient(client)
        builder.callAdapterFactories.add(CallAdapterFactory())
        builder.converterFactories.add(JsonConverterFactory(Gson()))
        return builder.build().create(ApiService::class.java)
    }

    @Test
    fun loginAddBookmarkAndFetchItBack() {
        val service = apiService()
        // otherLogin returns a Flow: first() takes its first emission, and runBlocking holds the
        // test thread until it arrives; the cast lets the test read the reply's code.
        val login = runBlocking {
            service.otherLogin(OtherLoginRequest(3, "google-token", "user-1", "Test User", "")).first()
        } as ApiResponse<*>
        assertEquals(0, login.code)

        val bookmark = BookmarkItem().apply {
            uuid = "b-1"
            name = "Wikipedia"
            url = "https://www.wikipedia.org"
        }
        val add = BookmarkAddRequest().apply { list = arrayListOf(bookmark) }
        // execute() runs the call on the test thread; a reply without a body fails the test here
        // through !!.
        val added = service.addBookmark(add).execute().body()!!
        assertEquals(0, added.code)

        val fetched = service.fetchBookmarks(TimeRangePageRequest(0L, 1)).execute().body()!!
        assertEquals(0, fetched.code)
        val sets = fetched.data!!.sets!!
        assertEquals(1, sets.size)
        assertEquals("https://www.wikipedia.org", sets[0].url)
        assertEquals("Wikipedia", sets[0].name)
    }
}
