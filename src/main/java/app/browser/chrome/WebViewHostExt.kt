package app.browser.chrome

import android.webkit.WebView

/** The host's web view, as the Kotlin callers ask for it (the property's Java getter name). */
fun WebViewHost.getWebView(): WebView = webView
