/*
 * Shows the news-open interstitial ad, then loads the detail page and hides the loading overlay.
 * It touches views, so the caller runs it on the main dispatcher.
 */
package app.news

import android.view.View
import ads.AdManager
import com.ai.king.browser.ui.news.NewsDetailActivity

class NewsDetailAdCoroutine(private val activity: NewsDetailActivity) {

    suspend operator fun invoke() {
        AdManager.showInsertAd(
            activity,
            "Ad_News_Open_Insert",
            callback = NewsDetailAdCallback(activity)
        )

        activity.loadPage()

        val binding = activity.binding
        binding.clLoading.visibility = View.GONE
    }
}
