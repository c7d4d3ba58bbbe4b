package app.notification

import app.notification.ScreenCheck.idle
import app.notification.ScreenCheck.localTimeAbout
import app.notification.ScreenCheck.unlock
import app.notification.ScreenCheck.waitForPush
import android.app.KeyguardManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Environment
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.ai.king.browser.R
import app.background.DebugConfig
import app.config.KvStore
import app.file.category.FileCategoryFragment
import app.notify.service.NotifyConstants
import com.ai.king.browser.notify.BBGSerivce
import com.ai.king.browser.ui.main.MainActivity
import com.ai.king.browser.ui.start.StartActivity
import java.time.Duration
import java.util.SimpleTimeZone
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs

/**
 * I4: after 19:00 the unlock's reminder pass posts the daily storage report (the process reminder
 * not being due), and its tap opens the launcher, which opens the main screen on the File tab.
 */
@RunWith(RobolectricTestRunner::class)
class DailyReportPushTest {
    private val app = RuntimeEnvironment.getApplication()
    private val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    private val zone = TimeZone.getDefault()

    @After
    fun restoreZone() {
        TimeZone.setDefault(zone)
    }

    @Test
    fun unlockAfterSevenPmPostsReportWhoseTapOpensFileTab() {
        localTimeAbout(20)
        // The device's shared storage, which the File tab measures (Robolectric's StatFs reads as empty).
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1_000_000, 400_000, 400_000)
        // The process tool was just used, so the pass goes on to the daily report.
        KvStore.put(System.currentTimeMillis(), "LAST_TASK_TIME")
        unlock()

        val push = waitForPush(NotifyConstants.typeDailyReport)
        assertEquals("union", push.channelId)
        // Expanded, the report fits the 256dp a notification gets: the date, the ring, the title and Clean up.
        val expanded = push.bigContentView.apply(app, null).apply { measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0) }
        assertTrue(expanded.measuredHeight <= 256 * app.resources.displayMetrics.density)
        assertEquals("Clean up", expanded.findViewById<TextView>(R.id.btn_clean).text.toString())
        // Collapsed, it fits the 64dp a collapsed notification has.
        val collapsed = push.contentView.apply(app, null).apply { measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0) }
        assertTrue(collapsed.measuredHeight <= 64 * app.resources.displayMetrics.density)

        KvStore.put(true, "IS_AGREE")
        val shadowApp = shadowOf(app)
        while (shadowApp.nextStartedActivity != null) { }
        Robolectric.buildActivity(StartActivity::class.java, shadowOf(push.contentIntent).savedIntent).setup()
        idle(8_000)
        val main = shadowApp.nextStartedActivity
        assertEquals(MainActivity::class.java.name, main?.component?.className)
        val screen = Robolectric.buildActivity(MainActivity::class.java, main).setup().get()
        idle(1_000)
        assertTrue(screen.supportFragmentManager.fragments.filterIsInstance<FileCategoryFragment>().single().isVisible)
    }
}
