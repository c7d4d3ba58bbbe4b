/*
 * Exposes NewsListActivity2 under this package's name without any changes.
 */
package com.ai.king.browser.ui.news

import app.news.NewsListActivity2

class NewsListActivity : NewsListActivity2()
