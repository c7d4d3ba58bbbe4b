package app.news

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.widget.TextView
import app.download.News
import app.news.list.LinearViewHolder2
import com.ai.king.browser.ui.news.NewsDetailActivity
import com.ai.king.browser.ui.news.NewsListActivity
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
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * A news push (G1): the news list opens with its category pages, the main feed shows the backend's
 * articles newest first, and the pushed article opens over the list; a tap on a row opens its
 * article, and back on the list the row shows as read.
 */
@RunWith(RobolectricTestRunner::class)
class NewsListFromPushTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun pushedArticleOpensOverTheBackendNewsList() {
        val app = RuntimeEnvironment.getApplication()
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)

        val intent = Intent(app, NewsListActivity::class.java).putExtra("NEWS_ID", 101L).putExtra("PUSH_TO", true)
        val controller = Robolectric.buildActivity(NewsListActivity::class.java, intent).setup()
        val activity = controller.get()

        val article = shadowOf(activity).nextStartedActivity
        assertEquals(NewsDetailActivity::class.java.name, article.component?.className)
        assertEquals(101L, article.getLongExtra("NEWS_ID", -1L))

        var feed: NewsListFragment? = null
        val headlines = { feed?.adapter?.items?.filterIsInstance<News>()?.map { it.headline }.orEmpty() }
        idleUntil {
            feed = activity.supportFragmentManager.fragments.filterIsInstance<NewsListFragment>().firstOrNull { it.category?.id == 0L }
            headlines().isNotEmpty()
        }
        // The pushed article is marked read as it opens; a read article may already be left out.
        assertEquals(
            listOf("Home side wins the derby 2-1", "Library extends weekend hours", "New phone chips promise longer battery life"),
            headlines() - "City council approves new cycle lanes"
        )

        // A tap on an article row opens it; back on the list, the row shows as read.
        val adapter = feed!!.adapter
        val position = adapter.items.indexOfFirst { (it as? News)?.headline == "Library extends weekend hours" }
        val row = { adapter.attachedList!!.findViewHolderForAdapterPosition(position) as LinearViewHolder2 }
        row().itemView.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(NewsDetailActivity::class.java.name, opened.component?.className)
        val news = adapter.items[position] as News
        assertEquals(news.newsId, opened.getLongExtra("NEWS_ID", -1L))
        controller.pause().stop().restart().resume()
        idleUntil { news.read }
        assertEquals(activity.getColor(2131100476), (row().binding.action as TextView).currentTextColor)
    }

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
    }
}
