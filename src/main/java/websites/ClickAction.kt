package websites

import android.view.View
import com.ai.king.browser.ui.recommend.RecommendWebsitesActivity

/** Taps on the recommended-websites screen: kind 0 is Back, kind 1 is Refresh on the no-network panel. */
class ClickAction(private val activity: RecommendWebsitesActivity, private val kind: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        when (kind) {
            0 -> activity.finish()
            else -> activity.refreshViews()
        }
    }
}
