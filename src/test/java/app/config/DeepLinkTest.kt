package app.config

import android.os.Looper
import android.preference.PreferenceManager
import com.ai.king.browser.ui.start.StartActivity
import example.service.backend.BackendRule
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Job A6: a deferred deep link that the ads SDK writes to the default preferences after the app's
 * start reaches theLink/request once; a second write sends nothing more.
 */
@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun deepLinkWrittenAfterStartIsPostedOnce() {
        Robolectric.buildActivity(StartActivity::class.java).setup()
        // The start reads the advertising id (AdvertisingIdClient) on a background thread.
        waitFor { !KvStore.getString("KEY_AD_ID", null).isNullOrEmpty() }
        val prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())

        prefs.edit().putString("deeplink", "https://news.example/a1").apply()
        waitFor { backend.server.links.isNotEmpty() }
        prefs.edit().putString("deeplink", "https://news.example/a2").apply()
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(25) }

        assertEquals(listOf("https://news.example/a1"), backend.server.links)
    }

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done()) {
            if (System.currentTimeMillis() > deadline) throw AssertionError("timed out")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }
}
