/*
 * Handles a row tap in the article's more-options popup by matching the row's label against two
 * string resources. The labels list must therefore hold the same localized strings, in the same
 * order, as the popup rows.
 */
package menu

import android.content.Intent
import android.view.View
import app.news.MoreOptionsPopup
import app.news.ReportDialogFragment
import com.ai.king.browser.ui.news.NewsDetailActivity
import util.ToastUtil

/**
 * A choice in the article's "more" menu, by its label: Report opens the report dialog, Share sends
 * the article's link. [kind] 1 is the article page's menu.
 */
class MoreMenuSelectHandler(
    private val popup: MoreOptionsPopup,
    private val labels: List<String>,
    private val activity: NewsDetailActivity,
    private val kind: Int
) : (View, Int) -> Unit {

    override fun invoke(view: View, position: Int) {
        // A position past the end of the list is ignored.
        val label = labels.getOrNull(position) ?: return
        when (label) {
            activity.getString(2131821168) -> {
                ReportDialogFragment().show(activity.supportFragmentManager, "ReportDialogFragment")
            }

            activity.getString(2131821169) -> {
                val url = activity.currentUrl
                // Share needs the article's current URL; when there is none, nothing happens.
                if (url.isNullOrEmpty()) return
                val send = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TEXT, url)
                }
                // The chooser starts only when some app can take plain text; otherwise a toast is
                // shown instead.
                if (send.resolveActivity(activity.packageManager) != null) {
                    // The tapped label becomes the chooser's title.
                    activity.startActivity(Intent.createChooser(send, label))
                } else {
                    ToastUtil.showToast(com.ai.king.browser.R.string.bookmark_no_browser_app)
                }
            }
        }
    }
}
