package news

import app.work.constraints2.AppContext
import com.ai.king.browser.ui.main.MainActivity
import com.ai.king.browser.ui.news.NewsDetailActivity
import com.ai.king.browser.ui.news.NewsListActivity

/**
 * Leaves a news article once the back interstitial (or its loading dialog) has closed: [isShare]
 * opens the news list; otherwise the article closes, and one opened from a push ([isLast], nothing
 * of the app behind it) first opens the main screen.
 */
class BackClickAction(
    private val activity: NewsDetailActivity,
    private val isLast: Boolean,
    private val isShare: Boolean,
) : () -> Unit {
    override fun invoke() {
        if (activity.isFinishing || activity.isDestroyed) return
        if (isShare) {
            AppContext.startActivity(NewsListActivity::class.java)
            return
        }
        if (isLast) {
            AppContext.startActivity(MainActivity::class.java)
        }
        activity.finish()
    }
}
