package listener

import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.WebView
import app.browser.chrome.WebViewHost

/**
 * Long press on a web page ([kind] 1): an image opens the image menu, a link or a linked image
 * opens the link menu once the page has reported the link's address and title.
 */
class LongClickListener(
    private val kind: Int,
    private val host: WebViewHost,
    private val webView: WebView,
) : View.OnLongClickListener {

    override fun onLongClick(v: View): Boolean {
        if (kind != 1) return false
        val actions = host.bridge ?: return false
        val result = webView.hitTestResult
        val extra = result.extra
        return when (result.type) {
            WebView.HitTestResult.IMAGE_TYPE -> {
                if (extra.isNullOrEmpty()) return false
                actions.showPageDialog(MODE_IMAGE, extra, "", "")
                true
            }
            WebView.HitTestResult.SRC_ANCHOR_TYPE, WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE -> {
                val linkedImage = result.type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE
                // The page answers with the link's url, title and image src in the message data.
                val reply = Handler(Looper.getMainLooper()) { message ->
                    val data = message.data
                    val url = data.getString("url").takeUnless { it.isNullOrEmpty() } ?: extra.orEmpty()
                    val title = data.getString("title").orEmpty()
                    if (linkedImage) {
                        val src = data.getString("src").takeUnless { it.isNullOrEmpty() } ?: extra.orEmpty()
                        actions.showPageDialog(MODE_IMAGE_LINK, src, title, url)
                    } else {
                        actions.showPageDialog(MODE_LINK, url, title, url)
                    }
                    true
                }
                webView.requestFocusNodeHref(reply.obtainMessage())
                true
            }
            else -> false
        }
    }

    private companion object {
        /** ImageMenuDialog modes: image rows only, link rows only, both without copy text. */
        const val MODE_IMAGE = 1
        const val MODE_LINK = 2
        const val MODE_IMAGE_LINK = 3
    }
}
