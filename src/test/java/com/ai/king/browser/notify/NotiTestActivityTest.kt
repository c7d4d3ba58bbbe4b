package com.ai.king.browser.notify

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import app.notify.service.NotifyConstants
import com.ai.king.browser.R
import com.ai.king.browser.ui.start.StartActivity
import example.service.backend.BackendRule
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * K2: the notification test screen opens from an explicit intent; each of its buttons posts its
 * push on the "union" channel (the weather one from the backend stand-in's weather), whose tap
 * opens the launcher with the push's type; with "Delay 3 s" on a push comes 3 s later, even when
 * the screen was closed in between.
 */
@RunWith(RobolectricTestRunner::class)
class NotiTestActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    @get:Rule
    val backend = BackendRule()

    @Test
    fun eachButtonPostsItsPush() {
        val controller = Robolectric.buildActivity(NotiTestActivity::class.java, Intent(app, NotiTestActivity::class.java)).setup()
        val screen = controller.get()
        fun click(id: Int) = screen.findViewById<TextView>(id).performClick()

        // The first tap comes right after the screen opened (a debounce must not take it for a second tap).
        val buttons = linkedMapOf(
            R.id.tv_noti8 to NotifyConstants.typeDailyReport,
            R.id.tv_noti1 to NotifyConstants.typeCleanHome,
            R.id.tv_noti3 to NotifyConstants.typeBoostHome,
            R.id.tv_noti4 to NotifyConstants.typeProcess,
            R.id.tv_noti5 to NotifyConstants.typeNews,
            R.id.tv_noti6 to NotifyConstants.typeInstall,
            R.id.tv_noti7 to NotifyConstants.typeUninstall,
            R.id.tv_noti9 to NotifyConstants.typeWeather,
            R.id.tv_noti10 to NotifyConstants.typeLucky,
        )
        for ((button, type) in buttons) {
            click(button)
            val push = waitForPush(type, 15_000)
            assertNotNull("push of type $type", push)
            assertEquals("union", push!!.channelId)
            assertEquals(StartActivity::class.java.name, shadowOf(push.contentIntent).savedIntent.component?.className)
        }
        manager.cancelAll()
        click(R.id.tv_noti12)
        assertNotNull("toolbar notification", waitFor(10_000) { shadowOf(manager).getNotification(NotifyConstants.typeAlertA) })

        // Delay on: the daily report comes 3 s later, also when the screen was left meanwhile.
        manager.cancelAll()
        click(R.id.tv_noti11)
        click(R.id.tv_noti8)
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2_900))
        Thread.sleep(1_000)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(manager).allNotifications.firstOrNull { tapType(it) == NotifyConstants.typeDailyReport })
        assertNotNull(waitForPush(NotifyConstants.typeDailyReport, 15_000))
    }

    private fun waitForPush(type: Int, ms: Long): Notification? =
        waitFor(ms) { shadowOf(manager).allNotifications.firstOrNull { tapType(it) == type } }

    private fun <T> waitFor(ms: Long, find: () -> T?): T? {
        val deadline = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < deadline) {
            find()?.let { return it }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(100)
        }
        return find()
    }

    private fun tapType(n: Notification): Int =
        n.contentIntent?.let { shadowOf(it).savedIntent.getIntExtra("KEY_NOTIFY_TYPE", -1) } ?: -1
}
