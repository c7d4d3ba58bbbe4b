/*
 * Exposes PageSearchBase for layouts; @JvmOverloads adds code and XML constructors, with style 0.
 */
package com.ai.king.browser.ui.web.widget

import android.content.Context
import android.util.AttributeSet
import app.home.PageSearchBase

class PageSearchBar @JvmOverloads constructor(context: Context, set: AttributeSet? = null) :
    PageSearchBase(context, set, 0)
