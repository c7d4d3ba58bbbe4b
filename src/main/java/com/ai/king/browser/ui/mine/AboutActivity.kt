/*
 * Shows the About screen. inflateBinding builds ActivityAboutBinding by checking each required
 * view and throwing with the missing view's resource name. initViews colors the status bar, moves
 * the title bar below it and writes the version text. initAppData attaches AboutClickListener to
 * back, privacy policy and service, and attaches OverlayClickListener to the root.
 */
package com.ai.king.browser.ui.mine

import androidx.viewbinding.ViewBinding
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import base.BaseActivity
import com.ai.king.browser.R
import com.ai.king.browser.ui.base.widget.FlowLayout
import databinding.ActivityAboutBinding
import listeners.OverlayClickListener
import app.browser.settings.AboutClickListener
import statusbar.StatusBarUtils
import util.ViewUtils

class AboutActivity : BaseActivity<ViewBinding>() {

    var unusedCounter = 0

    /** Set once the content is set up. */
    var needsRefresh = false

    override fun onSetupContent() {
        needsRefresh = true
    }

    /**
     * The ten child lookups run in order, including views the binding does not keep, so the layout
     * must contain all of them. id names the first missing one in the exception.
     */
    override fun inflateBinding(): ViewBinding {
        val view = layoutInflater.inflate(2131558428, null, false)
        var id = 2131362377
        val clTitleBar = ViewUtils.findChildViewById(2131362377, view) as ConstraintLayout?
        if (clTitleBar != null) {
            id = 2131362575
            if ((ViewUtils.findChildViewById(2131362575, view) as FlowLayout?) != null) {
                id = 2131362787
                if ((ViewUtils.findChildViewById(2131362787, view) as AppCompatImageView?) != null) {
                    id = 2131362797
                    val ivTitleBack = ViewUtils.findChildViewById(2131362797, view) as AppCompatImageView?
                    if (ivTitleBack != null) {
                        // The inflated view is the root, and it is passed to the binding twice:
                        // once as the root and once as a child slot.
                        val root = view as ConstraintLayout
                        id = 2131363471
                        if ((ViewUtils.findChildViewById(2131363471, view) as TextView?) != null) {
                            id = 2131363473
                            if ((ViewUtils.findChildViewById(2131363473, view) as TextView?) != null) {
                                id = 2131363585
                                val tvPrivacyPolicy = ViewUtils.findChildViewById(2131363585, view) as TextView?
                                if (tvPrivacyPolicy != null) {
                                    id = 2131363605
                                    val tvService = ViewUtils.findChildViewById(2131363605, view) as TextView?
                                    if (tvService != null) {
                                        id = 2131363636
                                        if ((ViewUtils.findChildViewById(2131363636, view) as AppCompatTextView?) != null) {
                                            id = 2131363653
                                            val tvVersion = ViewUtils.findChildViewById(2131363653, view) as TextView?
                                            if (tvVersion != null) {
                                                return ActivityAboutBinding(
                                                    root,
                                                    clTitleBar,
                                                    ivTitleBack,
                                                    root,
                                                    tvPrivacyPolicy,
                                                    tvService,
                                                    tvVersion
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initAppData() {
        val binding = binding as ActivityAboutBinding
        // Each view gets AboutClickListener with this activity and its own index: back 0, privacy
        // policy 1, service 2.
        ViewUtils.setClickAction(binding.ivTitleBack, AboutClickListener(this, 0))
        ViewUtils.setClickAction(binding.tvPrivacyPolicy, AboutClickListener(this, 1))
        ViewUtils.setClickAction(binding.tvService, AboutClickListener(this, 2))
        // The root uses a plain setOnClickListener instead of ViewUtils.setClickAction, with
        // OverlayClickListener index 3.
        binding.clAbout.setOnClickListener(OverlayClickListener(this, 3))
    }

    override fun initViews(savedInstanceState: Bundle?) {
        val binding = binding as ActivityAboutBinding
        StatusBarUtils.setColor(this, getColor(R.color.vertical_tab_text_selected))

        (binding.clTitleBar.layoutParams as ConstraintLayout.LayoutParams).run {
            // The top margin equals the status bar height, so the title bar sits below the bar.
            // Reassigning the params makes the layout apply the change.
            topMargin = StatusBarUtils.getStatusBarHeight()
            binding.clTitleBar.layoutParams = this
        }

        binding.tvVersion.text = "v2.2.0"
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
