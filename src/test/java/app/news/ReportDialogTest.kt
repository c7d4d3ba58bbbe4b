package app.news

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ai.king.browser.R
import com.ai.king.browser.ui.news.NewsDetailActivity
import example.service.backend.BackendRule
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast

/**
 * Reporting an article (G2): the article opens with its content fetched from the backend (and kept
 * in the detail cache), its "more" menu offers Report, and a written reason confirmed in the report
 * dialog gets the thanks and closes the dialog; Cancel closes it with no report, and the fixed
 * reason is reported (thanks) and closes it.
 */
@RunWith(RobolectricTestRunner::class)
class ReportDialogTest {
    @get:Rule
    val backend = BackendRule()
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun fetchedArticleIsReportedFromItsMenu() {
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)

        // As the news list opens a pushed article (NewsListActivity2); nothing of it is cached yet.
        val intent = Intent(app, NewsDetailActivity::class.java).putExtra("PUSH_TO", true).putExtra("NEWS_ID", 102L)
        val activity = Robolectric.buildActivity(NewsDetailActivity::class.java, intent).setup().get()
        val binding = activity.requireViewBinding()
        waitUntil { binding.clLoading.visibility == View.GONE }
        assertEquals("https://news.service.example/102", shadowOf(binding.webView).lastLoadedUrl)
        assertEquals(102L, activity.newsItem?.newsId)
        // The fetched article is kept in the detail cache for its next opening.
        val db = com.ai.king.browser.db.BrowserDB.getInstance().openHelper.readableDatabase
        val cached = { db.query("select headline from news_detail where news_id = ?", arrayOf<Any>(102L)).use { if (it.moveToFirst()) it.getString(0) else null } }
        waitUntil { cached() != null }
        assertEquals("Library extends weekend hours", cached())

        val openReport = {
            binding.ivTitleMore.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val menu = activity.morePopup!!.contentView.findViewById<RecyclerView>(R.id.popupRecycler)
            menu.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
            menu.layout(0, 0, 600, menu.measuredHeight)
            val labels = (menu.adapter as MoreOptionsAdapter).items
            assertEquals(listOf(activity.getString(R.string.news_menu_report), activity.getString(R.string.news_menu_share)), labels)
            menu.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            activity.supportFragmentManager.findFragmentByTag("ReportDialogFragment") as ReportDialogFragment
        }

        val dialog = openReport()
        val report = dialog.requireBinding()
        report.clItem1.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        report.edtContent.setText("Misleading title")
        report.btnConfirm.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.feedback_thanks), ShadowToast.getTextOfLatestToast())
        assertFalse(dialog.isAdded)

        // Cancel closes the dialog with no report; the fixed reason is reported at once.
        ShadowToast.reset()
        val cancelled = openReport()
        cancelled.requireBinding().btnCancel.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(cancelled.isAdded)
        assertEquals(0, ShadowToast.shownToastCount())
        val fixed = openReport()
        fixed.requireBinding().clItem0.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.feedback_thanks), ShadowToast.getTextOfLatestToast())
        assertFalse(fixed.isAdded)
    }

    private fun waitUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }
}
