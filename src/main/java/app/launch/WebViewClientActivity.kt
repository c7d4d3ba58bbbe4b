package app.launch

import android.graphics.Bitmap
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.databinding.BookmarkType

/**
 * The single-page screen's WebViewClient (kind 0): web pages load in place with the loading bar
 * shown; market, mail, phone and other app links go to another app, each once.
 */
class WebViewClientActivity(private val activity: WebViewActivity, private val kind: Int) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
        handle(request.url.toString())

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean = handle(url)

    private fun handle(url: String): Boolean {
        if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("about:")) return false
        // Anything else (market://, mailto:, tel:, intent: ...) is not a page this WebView shows.
        activity.openExternalUrl(activity, url)
        return true
    }

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        (activity.binding as? BookmarkType)?.progressBar?.visibility = View.VISIBLE
    }

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        (activity.binding as? BookmarkType)?.progressBar?.visibility = View.GONE
    }
}
