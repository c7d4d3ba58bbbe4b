/*
 * Shows a paged download guide: a ViewPager2 filled by DownloadHelpAdapter, a RectIndicator tied
 * to it, previous and next arrows, back and try buttons, and a Lottie animation. inflateBinding
 * checks the layout's children and builds a DownloadHelpBinding. setupView then wires that binding
 * with click, page-change, animation and global-layout listeners. The companion opens the screen
 * with a plain intent and gives helper classes static access to the binding. Leaving with the back
 * key reports an analytics event first.
 */
package com.ai.king.browser.ui.download

import androidx.viewbinding.ViewBinding
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import base.BaseActivity
import androidx.viewbinding.ViewBinding as BindingRoot
import com.ai.king.browser.R
import com.ai.king.browser.ui.download.viewpagerindicator.indicator.RectIndicator
import com.airbnb.lottie.LottieAnimationView
import app.databinding.DownloadHelpBinding
import app.download.ui.DownloadHelpAdapter
import app.download.ui.DownloadHelpClickAction
import app.download.ui.DownloadHelpPageListener
import app.download.ui.ModeAnimatorListener
import app.download.ui.PagerNavClickAction
import analytics.Analytics as AdAnalytics
import indicatormode.AnimationMode
import listeners.GlobalLayoutListener
import statusbar.StatusBarUtils
import util.ViewUtils

class DownloadHelpActivity : BaseActivity<DownloadHelpBinding>() {

    @JvmField
     val imageIds = arrayListOf(
        R.drawable.img_pdf_help_img1,
        R.drawable.img_pdf_help_img2,
        R.drawable.img_pdf_help_img3,
        R.drawable.img_pdf_help_img4
    )

    override fun onBackPressed() {
        // Reported before super, because super.onBackPressed may finish the activity.
        AdAnalytics.reportEvent("Kib_How_download_quite")
        super.onBackPressed()
    }

    override fun inflateBinding(): BindingRoot {
        // Inflate the layout; if a required child is missing, report it by its resource name.
        val view = layoutInflater.inflate(2131558433, null, false)
        // Thirteen children are looked up in this order; four are only checked for presence and
        // the other nine go into the binding with the root. id always holds the last ID tried, so
        // the message names the first one missing.
        var id = 2131362332
        if ((ViewUtils.findChildViewById(2131362332, view) as ConstraintLayout?) != null) {
            id = 2131362379
            if ((ViewUtils.findChildViewById(2131362379, view) as ConstraintLayout?) != null) {
                id = 2131362381
                val lottieView = ViewUtils.findChildViewById(2131362381, view) as LottieAnimationView?
                if (lottieView != null) {
                    id = 2131362627
                    val indicator = ViewUtils.findChildViewById(2131362627, view) as RectIndicator?
                    if (indicator != null) {
                        id = 2131362691
                        val ivBack = ViewUtils.findChildViewById(2131362691, view) as AppCompatImageView?
                        if (ivBack != null) {
                            id = 2131362761
                            val ivNext = ViewUtils.findChildViewById(2131362761, view) as AppCompatImageView?
                            if (ivNext != null) {
                                id = 2131362772
                                val ivPrev = ViewUtils.findChildViewById(2131362772, view) as AppCompatImageView?
                                if (ivPrev != null) {
                                    id = 2131362916
                                    if ((ViewUtils.findChildViewById(2131362916, view) as LinearLayout?) != null) {
                                        id = 2131362918
                                        val llTry = ViewUtils.findChildViewById(2131362918, view) as LinearLayout?
                                        if (llTry != null) {
                                            id = 2131363259
                                            if ((ViewUtils.findChildViewById(2131363259, view) as RelativeLayout?) != null) {
                                                id = 2131363531
                                                val textView = ViewUtils.findChildViewById(2131363531, view) as TextView?
                                                if (textView != null) {
                                                    id = 2131363677
                                                    val placeholderView = ViewUtils.findChildViewById(2131363677, view) as View?
                                                    if (placeholderView != null) {
                                                        id = 2131363716
                                                        val viewPager = ViewUtils.findChildViewById(2131363716, view) as ViewPager2?
                                                        if (viewPager != null) {
                                                            return DownloadHelpBinding(
                                                                view as RelativeLayout, lottieView, indicator,
                                                                ivBack, ivNext, ivPrev, llTry, textView, placeholderView, viewPager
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
                }
            }
        }
        // getResourceName gives the package:type/entry form of the ID, which makes the missing
        // view readable in the crash message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun setupView(savedInstanceState: Bundle?) {

        StatusBarUtils.setFitsSystemWindows(window, false)
        StatusBarUtils.setStatusBarColor(this, Color.parseColor("#4D52CC"))

        val binding = requireBinding() as DownloadHelpBinding
        binding.viewPager.adapter = DownloadHelpAdapter(this)
        // The indicator is bound after the adapter is set, so it is attached to a pager that
        // already has its pages.
        binding.indicator.setWithViewPager2(binding.viewPager)
        binding.indicator.setAnimationMode(AnimationMode.SLIDE)
        // The back icon and the try row share DownloadHelpClickAction, told apart only by the
        // second argument.
        ViewUtils.setClickListener(binding.ivBack, DownloadHelpClickAction(this, 1))
        // ViewPager2 starts on page 0, so there is no earlier page to go to; INVISIBLE, unlike
        // GONE, keeps the arrow's space in the layout.
        binding.ivPrev.visibility = View.INVISIBLE
        // Both arrows use PagerNavClickAction over the binding rather than the activity, told
        // apart only by the second argument.
        ViewUtils.setClickListener(binding.ivPrev, PagerNavClickAction(binding, 0))
        ViewUtils.setClickListener(binding.ivNext, PagerNavClickAction(binding, 1))
        ViewUtils.setClickListener(binding.llTry, DownloadHelpClickAction(this, 2))
        binding.viewPager.registerOnPageChangeCallback(DownloadHelpPageListener(this))
        (requireBinding() as DownloadHelpBinding).lottieView.addAnimatorListener(ModeAnimatorListener(this, 0))
        (requireBinding() as DownloadHelpBinding).viewPager.viewTreeObserver.addOnGlobalLayoutListener(
            GlobalLayoutListener(
                this,
                4
            )
        )
    }





    companion object {
        @JvmStatic
        fun bindingOf(activity: DownloadHelpActivity): DownloadHelpBinding = activity.requireBinding() as DownloadHelpBinding

        /** Opens the how-to-download guide. */
        @JvmStatic
        fun start(context: android.content.Context) {
            // The intent carries no extras; setupView reads nothing from it.
            app.workdb.Screens.start(context, android.content.Intent(context, DownloadHelpActivity::class.java))
        }

        /**
         * Alias of start for callers holding an Activity, which is itself a Context.
         */
        @JvmStatic
        fun openDownloadHelp(activity: android.app.Activity) = start(activity)
    }
}
