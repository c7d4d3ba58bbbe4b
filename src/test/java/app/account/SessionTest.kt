/*
 * Checks the backend's session rules end to end. A local BackendServer is started for each test,
 * an ApiService is built against it, and enter and postOtherLogin calls run through the session
 * helper, which blocks for the result and unwraps the returned MoreData. All calls in the test go
 * to one server, so their order matters: each sign-in and enter is checked against what the
 * earlier calls left behind.
 */
package app.account

import adapters.CallAdapterFactory
import app.ads.SignatureInterceptor
import com.google.gson.Gson
import converters.JsonConverterFactory
import example.service.backend.BackendServer
import http.ChangeInfo
import http.HttpClient
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import net.RetrofitBuilder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The session the app keeps (UserSessionData.info): entering gives the device a guest session, a
 * sign-in finds the same user (uin) again for the same account, and later enters keep that user.
 */
@RunWith(RobolectricTestRunner::class)
class SessionTest {
    /**
     * Started before each test and stopped after it.
     */
    private lateinit var server: BackendServer

    @Before
    fun startServer() {
        // Port 0 is passed, so the client reads the server's address back through baseUrl() rather
        // than assuming a port.
        server = BackendServer.start(0, BackendServer.defaultDataDir())
    }

    @After
    fun stopServer() {
        server.stop()
    }

    /** The client StartupTask case 13 builds for ServiceLocator. */
    private fun apiService(): ApiService {
        // The five-second limits and the two interceptors follow the app's client, so requests
        // pass through the same interceptor chain as they do in the app.
        val client = ChangeInfo()
            .connectTimeout(5L, TimeUnit.SECONDS)
            .readTimeout(5L, TimeUnit.SECONDS)
            .writeTimeout(5L, TimeUnit.SECONDS)
            .addInterceptor(TimeoutInterceptor())
            .addInterceptor(SignatureInterceptor())
        val builder = RetrofitBuilder().baseUrl(server.baseUrl())
        // The client is the builder's call factory, with a call adapter that lets ApiService
        // methods return the Flow types used below, and a Gson converter for JSON bodies.
        builder.callFactory = HttpClient(client)
        builder.callAdapterFactories.add(CallAdapterFactory())
        builder.converterFactories.add(JsonConverterFactory(Gson()))
        return builder.build().create(ApiService::class.java)
    }

    /**
     * Runs one session call synchronously and takes only the first emission of its flow. It
     * requires response code 0 and returns the session info. A missing body or info fails the test
     * with a null-pointer error.
     */
    private fun ApiService.session(call: ApiService.() -> kotlinx.coroutines.flow.Flow<ApiResponse<UserSessionData>>): MoreData {
        val response = runBlocking { call().first() }
        assertEquals(0, response.code)
        return response.data!!.getInfo()!!
    }

    @Test
    fun signInFindsTheSameUserAndEnterKeepsIt() {
        val service = apiService()

        // Entering with count 0 yields a guest session of type 0.
        val guest = service.session { enter(EnterRequest(0)) }
        assertEquals(0, guest.type)

        // A type 3 sign-in gives a new user: its sequence differs from the guest's and equals its
        // own id.
        val signedIn = service.session { postOtherLogin(OtherLoginRequest(3, "id-token", "account-a", "Ann", "")) }
        assertEquals(3, signedIn.type)
        assertEquals("Ann", signedIn.name)
        assertNotEquals(guest.getSequence(), signedIn.getSequence())
        assertEquals(signedIn.id, signedIn.getSequence())

        // The same account signing in with a different token must get the same sequence back, so
        // the user is matched by account and not by token.
        val again = service.session { postOtherLogin(OtherLoginRequest(3, "id-token-2", "account-a", "Ann", "")) }
        assertEquals(signedIn.getSequence(), again.getSequence())

        // A different account with sign-in type 2 must give a different user.
        val other = service.session { postOtherLogin(OtherLoginRequest(2, "fb-token", "account-b", "Bob", "")) }
        assertNotEquals(signedIn.getSequence(), other.getSequence())

        // Entering with the last session's count keeps the signed-in user and returns a count one
        // higher; for example, count 4 in gives 5 back.
        val entered = service.session { enter(EnterRequest(other.getCount())) }
        assertEquals(other.getSequence(), entered.getSequence())
        assertEquals(other.getCount() + 1, entered.getCount())
    }
}
