/*
 * Runs a screen with a tabbed pager and a selection mode. initViews gives the view model a
 * BookmarkHost, attaches the page-change callback and the lazily built adapter, then opens the tab
 * named by the "KEY_INDEX" extra. It routes every tab, back and action click to one
 * BookmarkClickListener, with a code for each view. A back press goes first to the page held in
 * backHandler; if that page does not handle it, the press goes through an interstitial dialog. The
 * companion starts the screen, cross-fades two icons and slides the selection-mode bars in or out.
 */
package com.ai.king.browser.ui.bookmarkhistory

import r6.BookmarkClickListener
import app.host.BookmarkHost
import r6.BookmarkInitAction
import r6.BookmarkPageChangeListener
import r6.ToggleVisibilityRunnable
import ads.AdManager
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.transition.Slide as SlideTransition
import anim.TransitionHelper
import app.background2.StartupTask
import base.BaseActivity
import base.BaseBindingFragment
import base.StackActivity
import app.bookmark.BookmarkPagerAdapter
import app.bookmark.BookmarkSearchFragment
import app.config.DefaultBrowserHelper
import app.config.DialogHelper
import databinding.ActivityBookmarkBinding
import util.setOnClick

class BookmarkActivity : BaseActivity<ActivityBookmarkBinding>(), StackActivity {

    /**
     * The StartupTask supplier runs once, on the first read of viewModel, and the value is cast to
     * BookmarkSearchFragment there.
     */
    private val viewModelLazy = lazy(StartupTask.TASK_16)
    val fragmentListLazy = lazy { StartupTask.TASK_17.invoke() as app.browser.history.SearchFragment }
    /**
     * BookmarkInitAction with code 0 builds the adapter on first access; initViews casts it to
     * BookmarkPagerAdapter.
     */
    private val pagerAdapterLazy = lazy(
        BookmarkInitAction(this, 0)
    )

    val viewModel: BookmarkSearchFragment
        get() = viewModelLazy.value as BookmarkSearchFragment

    /**
     * When this is non-null and its handleBackPress returns true, onBackPressed stops there.
     */
    var backHandler: BaseBindingFragment<*>? = null

    /** The page that hears back presses while it is resumed (set by BaseStackFragmentObserver). */
    var stackActivity: BaseBindingFragment<*>? by this::backHandler

    override fun createBinding() = ActivityBookmarkBinding.inflate(layoutInflater)

    override fun initViews() {
        viewModel.host = BookmarkHost(this)
        val pageChangeCallback = BookmarkPageChangeListener(this)
        binding.pager.registerOnPageChangeCallback(pageChangeCallback)
        // Without the extra the pager opens at index 0.
        val initialTabIndex = intent.getIntExtra("KEY_INDEX", 0)
        val pagerAdapter = pagerAdapterLazy.value as BookmarkPagerAdapter
        binding.pager.adapter = pagerAdapter
        // Passing false jumps straight to the page instead of scrolling to it with animation.
        binding.pager.setCurrentItem(initialTabIndex, false)
        // Tab and back clicks
        binding.tvBookmark.setOnClick(BookmarkClickListener(this, 2))
        binding.tvHistory.setOnClick(BookmarkClickListener(this, 3))
        binding.ivTitleBack.setOnClick(BookmarkClickListener(this, 4))
        // Action buttons
        binding.ivAdd.setOnClick(BookmarkClickListener(this, 5))
        binding.ivDelete.setOnClick(BookmarkClickListener(this, 6))
        binding.tvEdtCancel.setOnClick(BookmarkClickListener(this, 7))
        binding.tvMove.setOnClick(BookmarkClickListener(this, 0))
        binding.tvDelete.setOnClick(BookmarkClickListener(this, 1))
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Adds one to the shared counter each time initData runs for this screen.
        DefaultBrowserHelper.shownCount += 1
    }

    override fun onBackPressed() {
        // A null handler or a false result falls through to the ad dialog.
        if (backHandler?.handleBackPress() == true) return

        // DialogHelper gets the interstitial call and a callback that runs BookmarkInitAction with
        // code 1.
        DialogHelper.showDialogAndDismiss(
            supportFragmentManager,
            AdManager.showInsertAd(this, "Ad_Bookmark_Insert", true, showLoading = true),
            { BookmarkInitAction(this, 1).invoke() }
        )
    }

    // Lets callbacks fall back to the default back handling.
    fun superOnBackPressed() {
        // Calls the platform's back handling directly, which skips the override above and so does
        // not show the ad dialog again.
        super.onBackPressed()
    }

    /** Leaves the screen once the interstitial shown on leaving has had its turn. */
    fun afterInsertAd() = superOnBackPressed()

    /** Shows or hides the selection-mode bars. */
    fun toggleEditMode(show: Boolean) = toggleEditMode(this, show)

    companion object {
        // Gives callbacks outside the class access to the activity's binding.
        fun getBinding(activity: BookmarkActivity): ActivityBookmarkBinding = activity.binding

        /** Opens the bookmarks (index 0) or the history (index 1) tab. */
        @JvmStatic
        fun start(index: Int, context: android.content.Context) {
            // The extra key must match the one initViews reads.
            app.workdb.Screens.start(context, android.content.Intent(context, BookmarkActivity::class.java).putExtra("KEY_INDEX", index))
        }

        @JvmStatic
        fun open(index: Int, activity: android.app.Activity) = start(index, activity)

        // Both fades take 300 ms and run together; showView is first set fully transparent so that
        // its fade always starts from 0.
        fun crossFadeViews(hideView: AppCompatImageView, showView: AppCompatImageView) {
            showView.alpha = 0f
            hideView.animate().alpha(0f).setDuration(300)
                .withEndAction(ToggleVisibilityRunnable(hideView, 0))
                .start()
            showView.animate().alpha(1f).setDuration(300)
                .withStartAction(ToggleVisibilityRunnable(showView, 1)).start()
        }

        fun toggleEditMode(activity: BookmarkActivity, show: Boolean) {
            // One slide moves both title bars from the top edge and a second moves the bottom bar;
            // both are started before the visibility changes below.
            val s3 = SlideTransition(Gravity.TOP)
            s3.addTarget(activity.binding.clEdtTitle)
            s3.addTarget(activity.binding.clTitleBar)
            s3.duration = 300
            activity.binding.root.let {
                TransitionHelper.beginTransition(it, s3)
            }
            val slide = SlideTransition(Gravity.BOTTOM)
            slide.addTarget(activity.binding.clEdtBom)
            slide.duration = 300
            activity.binding.root.let {
                TransitionHelper.beginTransition(it, slide)
            }
            activity.binding.clEdtTitle.visibility = if (show) View.VISIBLE else View.GONE
            activity.binding.clEdtBom.visibility = if (show) View.VISIBLE else View.GONE
            // With show true, both selection bars become visible and the normal title bar becomes
            // INVISIBLE, so it keeps its space in the layout; with false, the selection bars
            // become GONE and the title bar returns.
            activity.binding.clTitleBar.visibility = if (show) View.INVISIBLE else View.VISIBLE
        }
    }

}
