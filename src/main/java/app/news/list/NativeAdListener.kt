package app.news.list

import android.view.View

/**
 * What a news-list ad slot does once its native ad is on screen: the slot (collapsed while no ad
 * is loaded) is shown. [kind] 0 is the older list (NewsAdapter), 1 the live list (NewsListAdapter).
 */
class NativeAdListener(private val container: View, private val kind: Int) : () -> Unit {
    override fun invoke() {
        container.visibility = View.VISIBLE
    }
}

/** The older news list's name for the same ad-shown action. */
typealias AdClickHandler = NativeAdListener
