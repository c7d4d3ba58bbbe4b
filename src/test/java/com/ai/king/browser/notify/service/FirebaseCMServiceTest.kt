package com.ai.king.browser.notify.service

import android.content.Context
import app.workdb.ActivityNavigator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Remote push (I8): a new messaging token is kept where the account code sends it from. */
@RunWith(RobolectricTestRunner::class)
class FirebaseCMServiceTest {

    @Test
    fun newTokenIsKeptForTheServer() {
        val service = Robolectric.buildService(FirebaseCMService::class.java).create().get()

        service.onNewToken("push-token-1")

        assertEquals("push-token-1", ActivityNavigator.fcmToken)
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("navigation", Context.MODE_PRIVATE)
        assertEquals("push-token-1", prefs.getString("fcm_token", null))
    }
}
