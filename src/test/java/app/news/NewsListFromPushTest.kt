package app.news

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.download.News
import com.ai.king.browser.R
import com.ai.king.browser.ui.news.NewsDetailActivity
import com.ai.king.browser.ui.news.NewsListActivity
import example.service.backend.BackendRule
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
 * articles newest first (its rows laid out with their headlines), and the pushed article opens over
 * the list.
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
        val activity = Robolectric.buildActivity(NewsListActivity::class.java, intent).setup().get()

        val article = shadowOf(activity).nextStartedActivity
        assertEquals(NewsDetailActivity::class.java.name, article.component?.className)
        assertEquals(101L, article.getLongExtra("NEWS_ID", -1L))

        var headlines = emptyList<String?>()
        var feed: NewsListFragment? = null
        val deadline = System.currentTimeMillis() + 20_000
        while (headlines.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
            feed = activity.supportFragmentManager.fragments.filterIsInstance<NewsListFragment>()
                .firstOrNull { it.category?.id == 0L }
            headlines = feed?.adapter?.items?.filterIsInstance<News>()?.map { it.headline }.orEmpty()
        }
        // The pushed article is marked read as it opens; a read article may already be left out.
        assertEquals(
            listOf("Home side wins the derby 2-1", "Library extends weekend hours", "New phone chips promise longer battery life"),
            headlines - "City council approves new cycle lanes"
        )
        // The feed's rows are laid out on screen, each with its headline.
        shadowOf(Looper.getMainLooper()).idle()
        val rows = feed!!.requireView().findViewById<RecyclerView>(R.id.rv_news)
        val shown = (0 until rows.childCount).mapNotNull { rows.getChildAt(it).findViewById<TextView>(R.id.tv_title)?.text?.toString() }
        assertTrue(shown.toString(), shown.containsAll(headlines))
    }
}
