/*
 * Two cases run the notifier's news check on a background thread and poll the shadow notification
 * manager for a push whose tap intent carries the news type. In the first, the push's button is
 * clicked and its launcher intent is followed through the launcher to the news list, which starts
 * the article. The title and id are checked against news.json, read from the backend's data
 * directory. In the second, the backend is stopped while the saved pool is stale, and the push's
 * title comes from that pool.
 */
package app.notification

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import app.config.KvStore
import app.download.News
import app.notify.service.NotifyConstants
import app.notify.service.NotifyContent
import com.ai.king.browser.R
import com.ai.king.browser.ui.main.MainActivity
import com.ai.king.browser.ui.news.NewsDetailActivity
import com.ai.king.browser.ui.news.NewsListActivity
import com.ai.king.browser.ui.start.StartActivity
import com.google.gson.JsonParser
import example.service.backend.BackendRule
import example.service.backend.BackendServer
import java.nio.file.Files
import java.time.Duration
import kotlinx.coroutines.runBlocking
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
 * I6: the notifier's news push takes an article from the backend's article/pushRecommend, is posted
 * on the "union" channel with its headline, and its button opens that article through the launcher
 * and the news list.
 */
@RunWith(RobolectricTestRunner::class)
class NewsPushTest {
    @get:Rule
    val backend = BackendRule()
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun newsPushButtonOpensItsArticle() {
        KvStore.put(true, "IS_AGREE")
        // runBlocking on its own thread keeps the test thread free to idle the main looper in
        // waitForPush while the check runs.
        Thread { runBlocking { NotifyContent.sharedNotifier.checkSetting(NotifyConstants.typeNews) } }.start()
        val push = waitForPush(NotifyConstants.typeNews)
        assertEquals("union", push.channelId)

        val shadowApp = shadowOf(app)
        while (shadowApp.nextStartedActivity != null) { }
        val views = push.contentView.apply(app, FrameLayout(app))
        views.findViewById<View>(R.id.notify_btn).performClick()
        val tap = shadowApp.nextStartedActivity
        assertEquals(StartActivity::class.java.name, tap?.component?.className)
        assertEquals(NotifyConstants.typeNews, tap!!.getIntExtra("KEY_NOTIFY_TYPE", -1))
        // The article id travels as a string extra, so it is parsed to Long to key the headline
        // map.
        val newsId = tap.getStringExtra("KEY_NOTIFY_OTHER")!!.toLong()
        assertEquals(headlines()[newsId], push.extras.getString(Notification.EXTRA_TITLE))

        Robolectric.buildActivity(StartActivity::class.java, tap).setup()
        idle(8_000)
        val opened = listOfNotNull(shadowApp.nextStartedActivity, shadowApp.nextStartedActivity).associateBy { it.component?.className }
        assertEquals(setOf(MainActivity::class.java.name, NewsListActivity::class.java.name), opened.keys)
        val list = Robolectric.buildActivity(NewsListActivity::class.java, opened[NewsListActivity::class.java.name]).setup().get()
        // Read from the list's shadow: setting up the list with the forwarded intent starts the
        // article itself.
        val article = shadowOf(list).nextStartedActivity
        assertEquals(NewsDetailActivity::class.java.name, article?.component?.className)
        assertEquals(newsId, article!!.getLongExtra("NEWS_ID", -1L))
    }

    @Test
    fun newsPushTakesTheSavedPoolWhenTheBackendIsDown() {
        KvStore.put(true, "IS_AGREE")
        KvStore.put(arrayListOf(News().apply { newsId = 7L; headline = "Harbour ferry returns" }), "LAST_NEWS_POOL")
        // The pool is due for a refresh, but the backend does not answer.
        KvStore.put(0L, "LAST_GET_POOL_TIME")
        backend.server.stop()
        Thread { runBlocking { NotifyContent.sharedNotifier.checkSetting(NotifyConstants.typeNews) } }.start()
        val push = waitForPush(NotifyConstants.typeNews)
        assertEquals("Harbour ferry returns", push.extras.getString(Notification.EXTRA_TITLE))
    }

    /** The backend's articles, headline by id. */
    private fun headlines(): Map<Long, String> {
        val data = JsonParser.parseString(Files.readString(BackendServer.defaultDataDir().resolve("news.json"))).asJsonObject
        // An id repeated in news.json keeps the last headline seen.
        return data.getAsJsonArray("articles").associate {
            it.asJsonObject["news_id"].asLong to it.asJsonObject["headline"].asString
        }
    }

    private fun waitForPush(type: Int): Notification {
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            val push = shadowOf(manager).allNotifications.firstOrNull {
                // A push with no content intent yields null, which never equals an Int type.
                it.contentIntent?.let { tap -> shadowOf(tap).savedIntent.getIntExtra("KEY_NOTIFY_TYPE", -1) } == type
            }
            if (push != null) return push
            idle(100)
            Thread.sleep(100)
        }
        // assertNotNull on null always fails with this message; the throw only satisfies the
        // Notification return type.
        assertNotNull("push of type $type", null)
        throw AssertionError()
    }

    private fun idle(ms: Long) {
        // Whole 100 ms steps with the remainder dropped and at least one step: 8_000 gives 80
        // steps, 250 gives 2, 50 gives 1.
        repeat((ms / 100).toInt().coerceAtLeast(1)) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
    }
}
