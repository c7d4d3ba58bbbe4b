/*
 * Full-screen activity that shows the app-open native ad. createViewBinding inflates the layout
 * and checks for seven child views one after another, but hands only the root, the top bar and the
 * ad layout to the binding. setupViews then colours the status bar, moves the top bar down, makes
 * a tap on it finish the activity and asks AdManager to show the open native ad in the ad layout.
 * Any failure in setup is logged and finishes the activity.
 */
package com.ai.king.browser.ad

import android.os.Bundle
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ai.king.browser.R
import com.google.android.material.imageview.ShapeableImageView
import app.ads.AdDelegate
import app.config.ScreenUtils
import app.databinding.StartOpenAdBinding
import ads.AdManager
import base.BaseActivity
import common.ErrorLogger
import statusbar.StatusBarUtils
import androidx.viewbinding.ViewBindings
import util.onClick

class StartOpenAdActivity : BaseActivity<StartOpenAdBinding>() {
    override fun createViewBinding(): StartOpenAdBinding {
        val view = layoutInflater.inflate(2131558452, null, false)
        // Every view of the layout must be present; the id of the first missing one is reported
        var id = 2131362378
        val topLayout = findChildViewById(2131362378, view) as ConstraintLayout?
        if (topLayout != null) {
            id = 2131362699
            if ((findChildViewById(2131362699, view) as AppCompatImageView?) != null) {
                id = 2131362728
                if ((findChildViewById(2131362728, view) as ShapeableImageView?) != null) {
                    id = 2131363257
                    val adLayout = findChildViewById(2131363257, view) as RelativeLayout?
                    if (adLayout != null) {
                        id = 2131363465
                        if ((findChildViewById(2131363465, view) as AppCompatTextView?) != null) {
                            id = 2131363505
                            if ((findChildViewById(2131363505, view) as AppCompatTextView?) != null) {
                                id = 2131363553
                                if ((findChildViewById(2131363553, view) as TextView?) != null) {
                                    // This is reached only when all seven views are found.
                                    return StartOpenAdBinding(view as ConstraintLayout, topLayout, adLayout)
                                }
                            }
                        }
                    }
                }
            }
        }
        // Building the message resolves the id's resource name; the exception then stops creation
        // of the binding.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun setupViews(savedInstanceState: Bundle?) {
        try {
            StatusBarUtils.setStatusBarColor(this, getColor(R.color.white))
            try {
                val layoutParams =
                    binding.clTop.layoutParams as ConstraintLayout.LayoutParams
                // Top margin is 37 dp less the status bar height. If dpToPx(37) gave 111 px and
                // the status bar were 72 px, the margin would be 39 px. A status bar taller than
                // 37 dp makes the margin negative.
                layoutParams.topMargin =
                    ScreenUtils.dpToPx(37) - StatusBarUtils.getStatusBarHeight()
                binding.clTop.layoutParams = layoutParams
            } catch (e: Throwable) {
                ErrorLogger.logError(e)
                if (binding.clTop.layoutParams is ConstraintLayout.LayoutParams) {
                }
            }
            // Tapping the top bar closes the activity whether or not the ad has loaded.
            binding.clTop.onClick {
                finish()
            }
            // The delegate is built with 1 here, while the insert ad activity builds it with 0.
            AdManager.showOpenNativeAd(
                this, binding.rlAd,
                AdDelegate(this, 1)
            )
        } catch (e: Throwable) {
            // Any failure outside the margin step is logged and the activity is closed, so no
            // blank screen stays open.
            ErrorLogger.logError(e)
            finish()
        }
    }
}

// Same arguments as the calls above (id first); ViewBindings takes the view first.
private fun findChildViewById(id: Int, view: android.view.View): android.view.View? =
    ViewBindings.findChildViewById<android.view.View>(view, id)
