package app.browser.chrome

import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import blocklist.AdHostBlocklist
import java.io.ByteArrayInputStream
import org.json.JSONObject

/**
 * The web tab's WebViewClient: remembers the page being shown and the pages visited in this
 * tab (the page script asks for them through the bridge), and once a page has loaded asks it for
 * playable video lists, which the bridge reports back for the download button.
 * A request to a host on the ad list ([AdHostBlocklist]) is answered with an empty response.
 */
class BrowserWebViewClient : WebViewClient() {

    /** The web tab's controller, set by the tab when it binds this host. */
    var uiController: Any? = null

    /** The page now shown; null before the first load. */
    var currentUrl: String? = null

    /** Pages loaded in this tab, so the page script can tell a revisit. */
    val visitedUrls: MutableSet<String> = LinkedHashSet()

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        currentUrl = url
    }

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        if (url == null) return
        currentUrl = url
        if (url != "about:blank") {
            view.evaluateJavascript(
                "javascript:processPageToFindPlayListsOnHighLevelTrigger(" + JSONObject.quote(url) + ");",
                null
            )
        }
    }

    override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
        val host = request.url?.host
        if (host != null && AdHostBlocklist.isBlockedHost(host)) {
            return WebResourceResponse("text/plain", "UTF-8", ByteArrayInputStream(ByteArray(0)))
        }
        return super.shouldInterceptRequest(view, request)
    }
}
