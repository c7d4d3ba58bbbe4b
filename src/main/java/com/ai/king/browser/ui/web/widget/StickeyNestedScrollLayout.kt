/*
 * Exposes TopHeightScrollView for layouts; @JvmOverloads generates code and XML constructors,
 * passing style 0.
 */
package com.ai.king.browser.ui.web.widget

import android.content.Context
import android.util.AttributeSet
import app.home.TopHeightScrollView

class StickeyNestedScrollLayout @JvmOverloads constructor(context: Context, set: AttributeSet? = null) :
    TopHeightScrollView(context, set, 0)
