package app.news

import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import app.databinding.BookmarkType
import app.launch.WebViewActivity

/**
 * The single-page screen's WebChromeClient (kind 1): the loading bar follows the page's progress
 * and, unless the screen fixed its title, the page's own title is shown.
 */
class ChromeClient(private val activity: WebViewActivity, private val kind: Int) : WebChromeClient() {

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        val binding = activity.binding as? BookmarkType ?: return
        binding.progressBar.progress = newProgress
        binding.progressBar.visibility = if (newProgress >= 100) View.GONE else View.VISIBLE
    }

    override fun onReceivedTitle(view: WebView, title: String?) {
        super.onReceivedTitle(view, title)
        if (activity.useDefaultTitle && !title.isNullOrEmpty()) {
            (activity.binding as? BookmarkType)?.tvTitle?.text = title
        }
    }
}
