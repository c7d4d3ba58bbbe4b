package news

import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.ai.king.browser.ui.news.NewsDetailActivity

/**
 * Shows the article page's loading progress in its progress bar, hidden when the page is done;
 * [kind] 0 is the article page.
 */
class NewsWebViewClientChrome(private val activity: NewsDetailActivity, private val kind: Int) : WebChromeClient() {
    override fun onProgressChanged(view: WebView, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        if (activity.isFinishing || activity.isDestroyed) return
        val progressBar = activity.binding.progressBar
        progressBar.progress = newProgress
        progressBar.visibility = if (newProgress >= 100) View.GONE else View.VISIBLE
        if (newProgress >= 100) activity.showState(LoadState.SUCCESS)
    }
}
