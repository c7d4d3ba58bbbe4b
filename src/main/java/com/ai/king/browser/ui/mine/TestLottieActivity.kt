/*
 * Shows a layout with two ConstraintLayout children and builds a FooterBinding for it by hand. If
 * a child lookup fails, it throws with that child's resource name. initView sets nothing up.
 */
package com.ai.king.browser.ui.mine

import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import base.BaseActivity
import app.databinding.FooterBinding
import androidx.viewbinding.ViewBinding
import util.ViewUtils

class TestLottieActivity: BaseActivity<ViewBinding>() {
    override  fun inflateBinding(): ViewBinding {
        val view = layoutInflater.inflate(2131558458, null, false)
        var id = 2131362363
        run {
            val firstLayout = ViewUtils.findChildViewById(id, view) as ConstraintLayout? ?: return@run
            id = 2131362364
            val secondLayout = ViewUtils.findChildViewById(id, view) as ConstraintLayout? ?: return@run
            // The root is cast to ConstraintLayout, so a layout with another root type throws
            // ClassCastException here.
            return FooterBinding(view as ConstraintLayout, firstLayout, secondLayout, 0)
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
    override fun initView(bundle: Bundle?) {
    }

}
