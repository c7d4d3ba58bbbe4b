package app.browser.menu

import android.webkit.WebView
import app.screenshot.TabManager
import app.tab.Tab

/**
 * The web view a tab shows pages in: all tabs share the one browser host, whose view the web tab
 * holds; asking before the host exists is an error.
 */
internal fun Tab<*>.getWebView(): WebView =
    requireNotNull(TabManager.browser) { "the browser host is not created yet" }.webView
