/*
 * Exposes BottomNaviBase for layouts; @JvmOverloads adds code and XML constructors, with style 0.
 */
package com.ai.king.browser.ui.web.widget

import android.content.Context
import android.util.AttributeSet
import app.home.BottomNaviBase

class BottomNaviBar @JvmOverloads constructor(context: Context, set: AttributeSet? = null) :
    BottomNaviBase(context, set, 0)
