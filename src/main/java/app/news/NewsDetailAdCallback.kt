package app.news

import ads.AdManager
import com.ai.king.browser.ui.news.NewsDetailActivity

/**
 * Runs when the article's opening interstitial closes (or at once when none showed): remembers
 * whether it showed, so that leaving the article shows no second one.
 */
class NewsDetailAdCallback(private val activity: NewsDetailActivity) : () -> Unit {
    override fun invoke() {
        activity.adShown = AdManager.lastInsertSceneId == "Ad_News_Open_Insert"
    }
}
