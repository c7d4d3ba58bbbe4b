package app.browser.chrome

import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.webtab.WebFragmentActions
import blocklist.AdHostBlocklist
import java.io.ByteArrayInputStream
import org.json.JSONObject

/**
 * The web tab's WebViewClient: remembers the page being shown and the pages visited in this
 * tab (the page script asks for them through the bridge), and once a page has loaded injects the
 * page script, which finds its playable videos and reports them through the bridge for the
 * download button.
 * A request to a host on the ad list ([AdHostBlocklist]) is answered with an empty response.
 */
class BrowserWebViewClient : WebViewClient() {

    /** The web tab's controller, set by the tab when it binds this host; told of each page start. */
    var uiController: WebFragmentActions? = null

    /** The page now shown; null before the first load. */
    var currentUrl: String? = null

    /** Pages loaded in this tab, so the page script can tell a revisit. */
    val visitedUrls: MutableSet<String> = LinkedHashSet()

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        currentUrl = url
        if (url != null) uiController?.onPageStarted(url)
    }

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        if (url == null) return
        currentUrl = url
        if (url != "about:blank") {
            // The page script (assets/js/find_videos.js) comes first, then the call that runs it.
            view.evaluateJavascript(
                pageScript(view) + "\njavascript:processPageToFindPlayListsOnHighLevelTrigger(" + JSONObject.quote(url) + ");",
                null
            )
        }
    }

    private var script: String? = null

    private fun pageScript(view: WebView): String =
        script ?: view.context.assets.open("js/find_videos.js").bufferedReader().use { it.readText() }.also { script = it }

    override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
        val host = request.url?.host
        if (host != null && AdHostBlocklist.isBlockedHost(host)) {
            return WebResourceResponse("text/plain", "UTF-8", ByteArrayInputStream(ByteArray(0)))
        }
        return super.shouldInterceptRequest(view, request)
    }
}
