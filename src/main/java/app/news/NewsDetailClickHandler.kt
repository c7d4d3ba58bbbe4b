/*
 * One callback class whose action number picks a behaviour for the news detail screen. Action 3
 * receives a news item or null, chooses which page to load, then starts AdDisplayCoroutine. Every
 * other action treats the value as a clicked View and goes through onViewClick, which handles
 * back, exit, the more menu and an extra action.
 */
package app.news

import android.view.View
import com.ai.king.browser.ui.news.NewsDetailActivity
import kotlinx.coroutines.launch
import menu.MoreMenuSelectHandler
import app.download.News as NewsItem
import util.ToastUtil

class NewsDetailClickHandler(
    private val activity: NewsDetailActivity,
    private val action: Int
) : (Any?) -> Unit {

    fun onViewClick(view: View) {
        when (action) {
            0 -> activity.handleBack()
            1 -> activity.exitPage(true)
            2 -> {
                val list = ArrayList<String>()
                // Compact mode lists only the second label; otherwise both labels appear.
                // MoreMenuSelectHandler gets the same list, so positions line up.
                if (activity.compactMenu) {
                    list.add(activity.getString(2131821169))
                } else {
                    list.add(activity.getString(2131821168))
                    list.add(activity.getString(2131821169))
                }
                val popup = MoreOptionsPopup(activity, list)
                popup.onSelect = MoreMenuSelectHandler(popup, list, activity, 1)
                val anchor = activity.requireViewBinding().ivTitleMore
                val location = IntArray(2)
                anchor.getLocationOnScreen(location)
                // Open the menu upwards when the anchor sits in the lower half of the screen
                if (location[1] > activity.resources.displayMetrics.heightPixels / 2) {
                    popup.showAt(anchor)
                } else {
                    popup.showAsDropDown(anchor)
                }
                activity.morePopup = popup
            }
            else -> activity.handleExtraAction()
        }
    }

    override fun invoke(value: Any?) {
        when (action) {
            3 -> {
                val item = value as NewsItem?
                if (item == null) {
                    val current = activity.newsItem
                    if (current == null) {
                        val url = activity.currentUrl
                        if (!url.isNullOrEmpty()) {
                            activity.loadPage()
                        } else {
                            activity.finish()
                        }
                    } else {
                        activity.currentUrl = current.linkPath
                        activity.loadPage()
                    }
                } else {
                    activity.newsItem = item
                    activity.currentUrl = item.linkPath
                    activity.loadPage()
                }
                // Launched after whichever branch ran, with its Job kept in loadJob.
                activity.loadJob = ToastUtil.scopeOf(activity).launch(block = AdDisplayCoroutine(activity))
            }
            else -> onViewClick(value as View)
        }
    }
}
