/*
 * Reacts to ad events for the home web fragment: each impression adds a new lifecycle observer to
 * the activity, and closing the ad makes the fragment create its tip.
 */
package app.webtab

import androidx.fragment.app.FragmentActivity
import ads.AdImpressionListener
import com.ai.king.browser.ui.web.AdShowResumeObserver as AdShowLifecycleObserver

class AdShowCallback(
    private val activity: FragmentActivity,
    private val fragment: HomeWebFragment
) : AdImpressionListener {
    override fun onAdImpression() {
        val observer = AdShowLifecycleObserver(activity, fragment)
        activity.lifecycle.addObserver(observer)
    }

    override fun onAdClosed() {
        fragment.createTip(activity)
    }
}
