package app.home

import android.webkit.WebView
import app.browser.chrome.WebViewHost

/** The host's web view, as this package's code asks for it. */
internal fun WebViewHost.getWebView(): WebView = webView
