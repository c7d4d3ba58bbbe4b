package com.ai.king.browser.ui.mine

import android.view.View
import util.ViewUtils

/** A click that runs an action taking no view (the test screen's ActionRunner actions). */
internal fun ViewUtils.setOnClick(view: View?, action: () -> Any?) = setOnClick(view) { _: View -> action() }
