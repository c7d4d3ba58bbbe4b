/*
 * Exposes NavBarView for layouts; @JvmOverloads adds code and XML constructors, style 0.
 */
package com.ai.king.browser.ui.web.widget

import android.content.Context
import android.util.AttributeSet
import app.home.NavBarView

class TopNaviBar @JvmOverloads constructor(context: Context, set: AttributeSet? = null) : NavBarView(context, set, 0)
