package app.launch

import android.webkit.DownloadListener

/** The single-page screen has no downloads of its own: a file link is handed to another app. */
class DownloadHandler(private val activity: WebViewActivity) : DownloadListener {
    override fun onDownloadStart(url: String?, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long) {
        if (!url.isNullOrEmpty()) activity.openExternalUrl(activity, url)
    }
}
