/*
 * Forwards WebView download starts to the host's bridge, passing only the content length and URL;
 * the user agent, disposition and MIME type are not used.
 */
package app.browser.chrome

import android.webkit.DownloadListener

internal class DownloadStartListener(owner: WebViewHost) : DownloadListener {
    private val owner = owner

    override fun onDownloadStart(url: String?, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long) {
        val bridge = owner.bridge
        if (bridge != null) {
            bridge.openDownloadUrl(contentLength, url!!)
        }
    }
}
