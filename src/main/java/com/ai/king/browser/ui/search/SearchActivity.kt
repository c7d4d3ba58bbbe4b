/*
 * A search screen whose behaviour comes entirely from SearchActivity2.
 */
package com.ai.king.browser.ui.search

import app.ui.search.SearchActivity2

class SearchActivity : SearchActivity2()
