package app.news

import ads.AdManager
import com.ai.king.browser.ui.news.NewsDetailActivity

/**
 * Runs when an interstitial of the article page closes, or at once when none showed. Kind 0 is the
 * opening ad: it remembers whether the ad showed, so that leaving the article shows no second one.
 */
class InterstitialCallback(private val activity: NewsDetailActivity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> activity.adShown = AdManager.lastInsertSceneId == "Ad_News_Open_Insert"
            else -> if (!activity.isFinishing) activity.finish()
        }
    }
}
