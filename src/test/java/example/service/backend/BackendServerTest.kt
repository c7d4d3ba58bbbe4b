package example.service.backend

import adapters.CallAdapterFactory
import app.account.ApiResponse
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
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import net.RetrofitBuilder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assume.assumeTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Call

/** Logs in, adds a bookmark and fetches it back through the app's ApiService against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class BackendServerTest {
    private lateinit var server: BackendServer

    @Before
    fun startServer() {
        server = BackendServer.start(0, BackendServer.defaultDataDir())
        System.setProperty("api.base.url", server.baseUrl())
    }

    @After
    fun stopServer() {
        server.stop()
        System.clearProperty("api.base.url")
    }

    /**
     * ServiceLocator when it is in the build; until then the same client StartupTask case 13 builds.
     * ApiService and ServiceLocator are looked up by name, as pending.txt may still leave them out.
     */
    private fun apiService(): Any {
        val api = runCatching { Class.forName("app.account.ApiService") }.getOrNull()
        assumeTrue("app.account.ApiService is not in the build yet (pending.txt)", api != null)
        runCatching { Class.forName("app.account.ServiceLocator") }.getOrNull()?.let {
            return it.getMethod("getService").invoke(null)
        }
        val client = ChangeInfo()
        client.connectTimeout(5L, TimeUnit.SECONDS)
        client.readTimeout(5L, TimeUnit.SECONDS)
        client.writeTimeout(5L, TimeUnit.SECONDS)
        client.addInterceptor(TimeoutInterceptor())
        client.addInterceptor(SignatureInterceptor())
        val builder = RetrofitBuilder().baseUrl(System.getProperty("api.base.url", "https://api.service.example"))
        builder.callFactory = HttpClient(client)
        builder.callAdapterFactories.add(CallAdapterFactory())
        builder.converterFactories.add(JsonConverterFactory(Gson()))
        return builder.build().create(api!!)
    }

    private fun Any.call(name: String, arg: Any): Any = javaClass.getMethod(name, arg.javaClass).invoke(this, arg)

    @Test
    fun loginAddBookmarkAndFetchItBack() {
        val service = apiService()
        val login = runBlocking {
            (service.call("otherLogin", OtherLoginRequest(3, "google-token", "user-1", "Test User", "")) as Flow<*>).first()
        } as ApiResponse<*>
        assertEquals(0, login.code)

        val bookmark = BookmarkItem().apply {
            uuid = "b-1"
            name = "Wikipedia"
            url = "https://www.wikipedia.org"
        }
        val add = BookmarkAddRequest().apply { list = arrayListOf(bookmark) }
        val added = (service.call("addBookmark", add) as Call<*>).execute().body() as ApiResponse<*>
        assertEquals(0, added.code)

        val fetched = (service.call("fetchBookmarks", TimeRangePageRequest(0L, 1)) as Call<*>).execute().body() as ApiResponse<*>
        assertEquals(0, fetched.code)
        val sets = (fetched.data as SetsPage).sets!!
        assertEquals(1, sets.size)
        assertEquals("https://www.wikipedia.org", sets[0].url)
        assertEquals("Wikipedia", sets[0].name)
    }
}
