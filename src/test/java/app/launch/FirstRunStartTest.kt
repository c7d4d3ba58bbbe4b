package app.launch

import analytics.Analytics
import analytics.AnalyticsInitializer
import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import androidx.work.WorkManager
import com.ai.king.browser.BaseApplication
import android.view.View
import app.background2.StartupTask
import app.config.KvStore
import app.download.Connector
import com.ai.king.browser.R
import com.ai.king.browser.ui.main.MainActivity
import com.ai.king.browser.ui.start.StartActivity
import java.time.Duration
import app.session.SessionTracker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/**
 * The first start of the app: the process start work runs (activity tracker, periodic job 24533,
 * NotifyCheckWorker), the notification permission is asked, the launcher shows the welcome page
 * (which records the consent) and waits; Agree opens the main screen once the splash wait is over;
 * the last screen stopping sends the app to the background. Analytics is on from the start;
 * register goes out once per install.
 */
@RunWith(RobolectricTestRunner::class)
class FirstRunStartTest {

    @Test
    fun welcomeThenAgreeOpensMainScreen() {
        val controller = Robolectric.buildActivity(StartActivity::class.java).setup()
        val activity = controller.get()
        val shadowApp = shadowOf(RuntimeEnvironment.getApplication())
        idle(2_000)

        // The start work ran: the tracker holds the screen, the job and the worker are scheduled.
        assertSame(activity, BaseApplication.currentActivity)
        StartWork.awaitSetup()
        val app = RuntimeEnvironment.getApplication()
        assertEquals(1, WorkManager.getInstance(app).getWorkInfosForUniqueWork("NotifyCheckWorker").get().size)
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(activity).lastRequestedPermission?.requestedPermissions?.single())

        // The welcome page waits for the user.
        val agree = activity.findViewById<View>(R.id.btnAgree)
        assertTrue(agree.isShown)
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowApp.nextStartedActivity?.action)
        assertNull(shadowApp.nextStartedActivity)

        agree.performClick()
        idle(8_000)

        assertTrue(KvStore.getBoolean("IS_AGREE", false))
        val next = shadowApp.nextStartedActivity
        assertEquals(MainActivity::class.java.name, next?.component?.className)
        assertTrue(activity.isFinishing)

        // The last screen stopping sends the app to the background: the session stop runs.
        assertTrue(BaseApplication.isForeground)
        controller.pause().stop()
        assertFalse(BaseApplication.isForeground)
        val deadline = System.currentTimeMillis() + 5_000
        while (SessionTracker.backgroundStart == -1L && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertTrue(SessionTracker.backgroundStart != -1L)

        // Analytics is on: the queued first-start event reached Firebase; register and launch went out once.
        val sent = ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg }.filter { it.startsWith("logEvent app_event") }
        assertTrue(sent.any { "\"event\":\"first_start\"" in it })
        for (name in listOf("register", "launch")) {
            assertEquals(1, sent.count { "\"event\":\"$name\"" in it })
            assertEquals(1, ShadowLog.getLogsForTag("AppsFlyerLib").count { it.msg.startsWith("logEvent $name ") })
        }
        // The sent register is stored (StartupTask 11); a later process starts from it and sends none.
        assertTrue(KvStore.getBoolean("KEY_REGIST_REPORTED", false))
        Analytics.registReported = null
        AnalyticsInitializer(StartupTask.TASK_10).initialize(Connector())
        assertEquals(1, ShadowLog.getLogsForTag("AppsFlyerLib").count { it.msg.startsWith("logEvent register ") })
    }

    private fun idle(ms: Long) {
        repeat((ms / 250).toInt()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250)) }
    }
}
