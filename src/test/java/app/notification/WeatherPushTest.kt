package app.notification

import app.notification.ScreenCheck.idle
import app.notification.ScreenCheck.localTimeAbout
import app.notification.ScreenCheck.unlock
import app.notification.ScreenCheck.waitForPush
import android.app.KeyguardManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import app.background.DebugConfig
import app.config.KvStore
import app.notify.service.NotifyConstants
import com.ai.king.browser.R
import com.ai.king.browser.notify.BBGSerivce
import com.ai.king.browser.ui.main.MainActivity
import com.ai.king.browser.ui.start.StartActivity
import example.service.backend.BackendRule
import java.time.Duration
import java.util.SimpleTimeZone
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * I5: in the day the unlock's reminder pass posts the weather push with the backend stand-in's
 * weather for the last location, and its tap opens the launcher, which opens the weather screen.
 */
@RunWith(RobolectricTestRunner::class)
class WeatherPushTest {
    private val app = RuntimeEnvironment.getApplication()
    private val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    private val zone = TimeZone.getDefault()
    @get:Rule
    val backend = BackendRule()

    @After
    fun restore() {
        TimeZone.setDefault(zone)
    }

    @Test
    fun unlockInTheDayPostsWeatherWhoseTapOpensWeatherScreen() {
        localTimeAbout(10)
        // The last location fix (as LocationProvider stores it): Singapore, where no alert is out.
        KvStore.put(1.35, "KEY_LAST_LOC_LAT")
        KvStore.put(103.82, "KEY_LAST_LOC_LON")
        // The process tool was just used, so the pass goes on past the process reminder.
        KvStore.put(System.currentTimeMillis(), "LAST_TASK_TIME")
        unlock()

        val push = waitForPush(NotifyConstants.typeWeather)
        assertEquals("union", push.channelId)
        val views = push.contentView.apply(app, FrameLayout(app))
        assertEquals("Singapore", views.findViewById<TextView>(R.id.location).text.toString())
        assertEquals("30", views.findViewById<TextView>(R.id.temerature).text.toString())

        KvStore.put(true, "IS_AGREE")
        val shadowApp = shadowOf(app)
        while (shadowApp.nextStartedActivity != null) { }
        Robolectric.buildActivity(StartActivity::class.java, shadowOf(push.contentIntent).savedIntent).setup()
        idle(8_000)
        val opened = setOf(shadowApp.nextStartedActivity?.component?.className, shadowApp.nextStartedActivity?.component?.className)
        assertEquals(setOf(MainActivity::class.java.name, "com.ai.king.browser.weather.WeatherActivity"), opened)
    }
}
