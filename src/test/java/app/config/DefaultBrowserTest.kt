/*
 * Checks that a browsable https VIEW link resolves to exactly one activity, StartActivity, and
 * that launching StartActivity with it leads to MainActivity and to a WebActivity that carries the
 * link in WEB_URL. The test drives the main looper in 100 ms steps and collects every activity the
 * app starts.
 */
package app.config

import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.ai.king.browser.ui.main.MainActivity
import com.ai.king.browser.ui.start.StartActivity
import com.ai.king.browser.ui.start.WebActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The app as a browser for other apps' links (B10): a web link resolves to the launcher through its
 * http/https VIEW filter (what DefaultBrowserHelper.isDefaultBrowser checks), and the app opens it.
 */
@RunWith(RobolectricTestRunner::class)
class DefaultBrowserTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun webLinkFromAnotherAppOpensThePage() {
        // The stored agreement flag is set before StartActivity is built, so the start runs with
        // it already true.
        KvStore.put(true, "IS_AGREE")
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/shared"))
            .addCategory(Intent.CATEGORY_BROWSABLE)
        // single() fails the test if the filter matches no activity or more than one.
        val handler = app.packageManager.queryIntentActivities(link, 0).single()
        assertEquals(StartActivity::class.java.name, handler.activityInfo.name)

        // setClassName pins the intent to the component the query found.
        Robolectric.buildActivity(StartActivity::class.java, link.setClassName(app, handler.activityInfo.name)).setup()
        val started = ArrayList<Intent>()
        // 120 steps of 100 ms give the start about 12 s of looper time, and each step collects at
        // most one started intent.
        repeat(120) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            shadowOf(app).nextStartedActivity?.let { started += it }
        }
        assertTrue(started.any { it.component?.className == MainActivity::class.java.name })
        // single() also requires the page to be opened exactly once.
        val page = started.single { it.component?.className == WebActivity::class.java.name }
        assertEquals("https://example.org/shared", page.getStringExtra("WEB_URL"))
    }
}
