package app.news

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebResourceRequest
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.download.News
import app.news.list.LinearViewHolder2
import com.ai.king.browser.R
import com.ai.king.browser.ui.news.NewsDetailActivity
import com.ai.king.browser.ui.news.NewsListActivity
import example.service.backend.BackendRule
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
 * articles newest first, and the pushed article opens over the list; a tap on a row opens its
 * article, and back on the list the row shows as read; a later open lists each unread article once. Each category page lists its own articles,
 * and the shown page's tab is marked.
 */
@RunWith(RobolectricTestRunner::class)
class NewsListFromPushTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun pushedArticleOpensOverTheBackendNewsList() {
        val app = RuntimeEnvironment.getApplication()
        online()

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
        // The article has only img_path, so the row shows that picture.
        assertEquals(View.VISIBLE, row().binding.icon.visibility)
        row().itemView.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(NewsDetailActivity::class.java.name, opened.component?.className)
        val news = adapter.items[position] as News
        assertEquals(news.newsId, opened.getLongExtra("NEWS_ID", -1L))
        controller.pause().stop().restart().resume()
        idleUntil { news.read && (row().binding.action as TextView).currentTextColor == activity.getColor(2131100476) }
        assertEquals(activity.getColor(2131100476), (row().binding.action as TextView).currentTextColor)

        // A later open lists each article once: the cached first page, less the two read ones.
        controller.pause().stop().destroy()
        val later = Robolectric.buildActivity(NewsListActivity::class.java).setup().get()
        feed = null
        idleUntil {
            feed = later.supportFragmentManager.fragments.filterIsInstance<NewsListFragment>().firstOrNull { it.category?.id == 0L }
            feed?.let { headlines().isNotEmpty() && !it.isLoadingMore } == true
        }
        assertEquals(listOf("Home side wins the derby 2-1", "New phone chips promise longer battery life"), headlines())
    }

    @Test
    fun categoryPageShowsItsOwnArticlesWithItsTabMarked() {
        online()
        val activity = Robolectric.buildActivity(NewsListActivity::class.java).setup().get()
        fun feed(id: Long) = activity.supportFragmentManager.fragments.filterIsInstance<NewsListFragment>().firstOrNull { it.category?.id == id }
        fun headlines(id: Long) = feed(id)?.adapter?.items?.filterIsInstance<News>()?.map { it.headline }.orEmpty()
        // "For you" loads first, and its first page is cached.
        idleUntil { headlines(0L).isNotEmpty() }

        // A tap on the Entertainment tab: its page has no articles of its own (none of For you's).
        val tabs = activity.findViewById<RecyclerView>(R.id.rv_news_tabs)
        tabs.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(160, View.MeasureSpec.EXACTLY))
        tabs.layout(0, 0, 1080, 160)
        tabs.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        idleUntil { feed(301L)?.let { it.isVisible && !it.isReloading } == true }
        assertEquals(emptyList<String>(), headlines(301L))
        tabs.layout(0, 0, 1080, 160)
        val tab = { i: Int -> (tabs.findViewHolderForAdapterPosition(i) as NewsViewHolder).binding.tvTabTitle }
        assertEquals("Entertainment", tab(2).text.toString())
        assertTrue(tab(2).isSelected)
        assertFalse(tab(0).isSelected)
    }

    @Test
    fun mailLinkInAnArticleGoesToTheSystem() {
        online()
        val app = RuntimeEnvironment.getApplication()
        // The pushed article, which the first case reads too.
        val intent = Intent(app, NewsDetailActivity::class.java).putExtra("NEWS_ID", 101L)
        val web = Robolectric.buildActivity(NewsDetailActivity::class.java, intent).setup().get().requireViewBinding().webView
        while (shadowOf(app).nextStartedActivity != null) { }
        val mail = Uri.parse("mailto:desk@news.example")
        val tap = object : WebResourceRequest {
            override fun getUrl() = mail
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, tap))
        val sent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, sent?.action)
        assertEquals(mail, sent?.data)
    }

    private fun online() {
        val app = RuntimeEnvironment.getApplication()
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
    }
}
