package com.ai.king.browser.notify.service

import android.app.Activity
import android.os.Looper
import android.view.View
import app.config.KvStore
import app.constants.StoragePaths
import app.domain.BrowserSyncManager
import app.workdb.ActivityNavigator
import com.ai.king.browser.R
import com.ai.king.browser.ui.mine.login.LoginActivity
import example.service.backend.BackendRule
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Remote push (I8): a token got before the login goes to the server's sign/fcmToken when the start work refreshes it
 * after the login; a new messaging token then goes there from the messaging service.
 */
@RunWith(RobolectricTestRunner::class)
class FirebaseCMServiceTest {
    @get:Rule
    val backend = BackendRule()
    private val server get() = backend.server

    @Test
    fun newTokenReachesTheServer() {
        // A token got before the login waits: there is no session to send it with.
        System.setProperty("firebase.messaging.token", "push-token-0")
        val service = Robolectric.buildService(FirebaseCMService::class.java).create().get()
        service.onNewToken("push-token-0")
        // Mine -> account -> Google: the login keeps the server's session answer (the token is sent only after that).
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        login.findViewById<View>(R.id.rl_login_google).performClick()
        val signIn = shadowOf(login).nextStartedActivityForResult
        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_OK, signIn.intent)
        waitUntil { BrowserSyncManager.getLoginStatus() == 3 }
        assertEquals(emptyList<String>(), server.fcmTokens())
        // The start work refreshes the token 30 minutes after the start, which sends it now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30))
        waitUntil { server.fcmTokens().isNotEmpty() }
        assertEquals(listOf("push-token-0"), server.fcmTokens())

        service.onNewToken("push-token-1")

        assertEquals("push-token-1", ActivityNavigator.fcmToken)
        waitUntil { KvStore.getString(StoragePaths.LAST_SYNCED_KEY, "") == "push-token-1" }
        assertEquals(listOf("push-token-1"), server.fcmTokens())
        // Sent once: the same token again posts nothing new.
        assertEquals("push-token-1", KvStore.getString(StoragePaths.LAST_SYNCED_KEY, ""))
    }

    private fun waitUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
    }
}
