/*
 * Sets the local clock to about 18:30, stores the lucky address and a last location fix, marks the
 * process tool as just used, then runs the lock and unlock through ScreenCheck and waits for the
 * lucky push. The push's collapsed view is inflated and its root clicked to get the launcher
 * intent. Running the launcher yields two starts, and the web screen built from one of them must
 * load the stored address, found by walking the view tree to its WebView.
 */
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
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import app.background.DebugConfig
import app.config.KvStore
import app.notify.service.NotifyConstants
import com.ai.king.browser.R
import com.ai.king.browser.notify.BBGSerivce
import com.ai.king.browser.ui.main.MainActivity
import com.ai.king.browser.ui.start.StartActivity
import com.ai.king.browser.ui.start.WebActivity
import example.service.backend.BackendRule
import java.time.Duration
import java.util.SimpleTimeZone
import java.util.TimeZone
import app.launch.StartWork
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
 * I7: in the evening, with no daily report or weather push due, the unlock's reminder pass posts
 * the daily lucky push; its tap opens the launcher, which opens the remote config's
 * dailylucky_url in the single page screen.
 */
@RunWith(RobolectricTestRunner::class)
class LuckyPushTest {
    private val app = RuntimeEnvironment.getApplication()
    private val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    /**
     * Read before localTimeAbout replaces the JVM-wide default zone, so restore can put it back
     * for later tests.
     */
    private val zone = TimeZone.getDefault()
    @get:Rule
    val backend = BackendRule()
    /**
     * A getter, so backend.server is read at each use rather than once when the test object is
     * built.
     */
    private val server get() = backend.server

    @After
    fun restore() {
        TimeZone.setDefault(zone)
    }

    @Test
    fun eveningUnlockPostsLuckyPushWhoseTapOpensLuckyPage() {
        localTimeAbout(18)
        StartWork.awaitSetup()
        // The remote config's address, as its activation stores it (after the start's defaults).
        val luckyUrl = server.baseUrl() + "/files/downloads.html"
        KvStore.put(luckyUrl, "dailylucky_url")
        // The last location fix: Singapore, where no weather alert is out.
        KvStore.put(1.35, "KEY_LAST_LOC_LAT")
        KvStore.put(103.82, "KEY_LAST_LOC_LON")
        // A fresh LAST_TASK_TIME keeps the process reminder from being due, as in the daily report
        // case.
        KvStore.put(System.currentTimeMillis(), "LAST_TASK_TIME")
        unlock()

        val push = waitForPush(NotifyConstants.typeLucky)
        assertEquals("union", push.channelId)

        KvStore.put(true, "IS_AGREE")
        val shadowApp = shadowOf(app)
        // Drains the starts queued so far, so the next read is the tap's own.
        while (shadowApp.nextStartedActivity != null) { }
        push.contentView.apply(app, FrameLayout(app)).findViewById<View>(R.id.root).performClick()
        val tap = shadowApp.nextStartedActivity
        assertEquals(StartActivity::class.java.name, tap?.component?.className)
        Robolectric.buildActivity(StartActivity::class.java, tap).setup()
        idle(8_000)
        // Two reads for the two screens the launcher starts; listOfNotNull drops a missing one,
        // and the set comparison ignores their order.
        val started = listOfNotNull(shadowApp.nextStartedActivity, shadowApp.nextStartedActivity)
        assertEquals(setOf(MainActivity::class.java.name, WebActivity::class.java.name), started.map { it.component?.className }.toSet())
        val page = started.first { it.component?.className == WebActivity::class.java.name }
        val screen = Robolectric.buildActivity(WebActivity::class.java, page).setup().get()
        idle(500)
        assertEquals(luckyUrl, shadowOf(findWebView(screen.window.decorView)).lastLoadedUrl)
    }

    /**
     * Depth-first: returns the first WebView found in child order, or null if the tree has none.
     */
    private fun findWebView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findWebView(view.getChildAt(it)) }
        else -> null
    }
}
