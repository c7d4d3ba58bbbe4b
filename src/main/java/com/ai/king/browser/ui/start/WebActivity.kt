package com.ai.king.browser.ui.start

import app.launch.WebViewActivity

/**
 * Adds no members; all behaviour is inherited from WebViewActivity.
 */
class WebActivity : WebViewActivity() {
    companion object {
        /** Read from Java before the page is opened, which loads this class. */
        const val DEFAULT_FLAG3 = 0
    }
}
