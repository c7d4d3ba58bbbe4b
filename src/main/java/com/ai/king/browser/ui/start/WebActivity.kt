package com.ai.king.browser.ui.start

import app.launch.WebViewActivity

/**
 * Adds no members; all behaviour is inherited from WebViewActivity.
 */
class WebActivity : WebViewActivity()
