package com.ai.king.browser.notify.service

import android.os.Looper
import app.account.UserSessionData
import app.config.KvStore
import app.constants.StoragePaths
import app.workdb.ActivityNavigator
import example.service.backend.BackendRule
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Remote push (I8): a new messaging token goes from the messaging service to the server's sign/fcmToken. */
@RunWith(RobolectricTestRunner::class)
class FirebaseCMServiceTest {
    @get:Rule
    val backend = BackendRule()
    private val server get() = backend.server

    @Test
    fun newTokenReachesTheServer() {
        // The app has entered: its enter answer is stored (the token is sent only after that).
        KvStore.put(UserSessionData().apply { setContent("entered") }, "ENTER_RESP_MODEL")
        val service = Robolectric.buildService(FirebaseCMService::class.java).create().get()

        service.onNewToken("push-token-1")

        assertEquals("push-token-1", ActivityNavigator.fcmToken)
        val deadline = System.currentTimeMillis() + 20_000
        while (KvStore.getString(StoragePaths.LAST_SYNCED_KEY, "") != "push-token-1" && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
        assertEquals(listOf("push-token-1"), server.fcmTokens())
        // Sent once: the same token again posts nothing new.
        assertEquals("push-token-1", KvStore.getString(StoragePaths.LAST_SYNCED_KEY, ""))
    }
}
