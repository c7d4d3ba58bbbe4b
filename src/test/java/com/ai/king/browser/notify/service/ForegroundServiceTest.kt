/*
 * Drives the foreground service's toolbar notification in Robolectric. One test starts
 * StartActivity with consent stored, takes the service intent it started, runs that service and
 * waits for the notification with id typeAlertA. It then inflates the notification's remote views,
 * clicks the first button and replays the launcher intent that click produced. The other test
 * sends a battery-changed broadcast and waits for the same notification. Both move simulated time
 * through idle in 100 ms steps.
 */
package com.ai.king.browser.notify.service

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.FrameLayout
import app.config.KvStore
import app.notify.service.NotifyConstants
import com.ai.king.browser.R
import com.ai.king.browser.ui.focus.FocusActivity
import com.ai.king.browser.ui.main.MainActivity
import com.ai.king.browser.ui.start.StartActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * I1: a later start of the app starts the foreground service, which posts the toolbar notification;
 * its Scan button opens the launcher with the scan type, and the launcher opens the scan screen.
 */
@RunWith(RobolectricTestRunner::class)
class ForegroundServiceTest {

    @Test
    fun startPostsToolbarWhoseScanButtonOpensScan() {
        val app = RuntimeEnvironment.getApplication()
        val shadowApp = shadowOf(app)
        // Consent is stored before the launcher is built, because the assertions below expect the
        // service start that follows it.
        KvStore.put(true, "IS_AGREE")
        Robolectric.buildActivity(StartActivity::class.java).setup()
        idle(2_000)
        val serviceIntent = shadowApp.nextStartedService
        assertEquals(ForegroundService::class.java.name, serviceIntent?.component?.className)

        Robolectric.buildService(ForegroundService::class.java, serviceIntent).create().startCommand(0, 1)
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val deadline = System.currentTimeMillis() + 10_000
        // Polls for up to 10 s of wall-clock time and moves the looper 100 ms per round, since the
        // post can come after work on other threads.
        while (shadowOf(manager).getNotification(NotifyConstants.typeAlertA) == null && System.currentTimeMillis() < deadline) {
            idle(100)
        }
        val toolbar = shadowOf(manager).getNotification(NotifyConstants.typeAlertA)
        assertNotNull("toolbar notification posted", toolbar)
        // Empties the queue of started activities, so the next read returns only what the button
        // click starts.
        while (shadowApp.nextStartedActivity != null) { }

        // contentView is a RemoteViews; applying it inflates real views, whose click fires the
        // stored PendingIntent, and Robolectric records that as a started activity.
        val views = toolbar.contentView.apply(app, FrameLayout(app))
        views.findViewById<android.view.View>(R.id.ll_btn_container_1).performClick()
        val tap = shadowApp.nextStartedActivity
        assertEquals(StartActivity::class.java.name, tap?.component?.className)
        assertEquals(NotifyConstants.typeScan, tap!!.getIntExtra("KEY_NOTIFY_TYPE", -1))
        assertEquals(NotifyConstants.fromStay, tap.getIntExtra("KEY_NOTIFY_FROM", -1))

        Robolectric.buildActivity(StartActivity::class.java, tap).setup()
        idle(8_000)
        // Each call takes the next started activity off the queue, and comparing a set ignores the
        // order in which MainActivity and FocusActivity were started.
        val opened = setOf(shadowApp.nextStartedActivity?.component?.className, shadowApp.nextStartedActivity?.component?.className)
        assertEquals(setOf(MainActivity::class.java.name, FocusActivity::class.java.name), opened)
    }

    @Test
    fun batteryChangePostsToolbar() {
        val app = RuntimeEnvironment.getApplication()
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        app.sendBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 57).putExtra("temperature", 315))
        val deadline = System.currentTimeMillis() + 10_000
        while (shadowOf(manager).getNotification(NotifyConstants.typeAlertA) == null && System.currentTimeMillis() < deadline) {
            idle(100)
        }
        assertNotNull("toolbar notification posted", shadowOf(manager).getNotification(NotifyConstants.typeAlertA))
    }

    private fun idle(ms: Long) {
        // Steps ms/100 times, at least once: idle(2_000) runs 20 steps and idle(50) runs one.
        repeat((ms / 100).toInt().coerceAtLeast(1)) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
    }
}
