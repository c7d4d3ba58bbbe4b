/*
 * Shows recommended websites as a horizontal category strip above a two-column detail grid, both
 * filled from LiveData on RecommendViewModel. initViews binds listeners, layout managers, adapters
 * and observers. refreshViews then either shows the network-error panel or shows the lists and
 * launches the reload coroutine. onResume retries the load once the network is back while the
 * error panel is still showing. Closing goes through finish, which hands an ad request to
 * DialogHelper and calls super.finish only inside that helper's callback.
 */
package com.ai.king.browser.ui.recommend

import ads.AdManager
import analytics.Analytics
import analytics.DualFlags
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import base.BaseActivity
import com.bumptech.glide.d_2
import app.coroutine.CoroutineLauncher
import app.databinding.NoNetworkContentBinding as NetworkErrorBinding
import app.databinding.RecommendBinding
import app.dispatch2.DispatchObserver
import com.jeremyliao.liveeventbus.LiveEventBus as EventBus
import util.ViewUtils
import app.config.DialogHelper
import app.config.ScreenUtils
import app.bookmark.FunctionObserver
import statusbar.StatusBarUtils
import app.network.NetworkUtils
import app.recommend.adapter.CategoryAdapter
import app.recommend.adapter.CategoryListObserver
import websites.ClickAction
import app.recommend.adapter.DetailAdapter
import app.recommend.adapter.DetailListObserver
import websites.RecommendViewModel
import websites.RefreshCoroutine
import websites.SpanLookup

class RecommendWebsitesActivity : BaseActivity<RecommendBinding>() {

    /**
     * Pixel values are computed once, while the activity object is constructed, so they are ready
     * before any adapter reads them.
     */
    val space5 = ScreenUtils.dpToPx(5)
    val space10 = ScreenUtils.dpToPx(10)
    val space16 = ScreenUtils.dpToPx(16)
    val space8 = ScreenUtils.dpToPx(8)

    // The spacings under the names the adapters read.
    val dp5 get() = space5
    val dp8 get() = space8
    val dp10 get() = space10
    val dp16 get() = space16

    /**
     * The view model is resolved from this activity's viewModelStore on the first .value, and
     * every later .value returns that same instance.
     */
    val viewModelLazy = ViewModelLazy(
        RecommendViewModel::class, { viewModelStore }, { defaultViewModelProviderFactory }, { defaultViewModelCreationExtras }
    )

    /**
     * The layout is inflated without a parent, and the binding is built only if every required
     * child exists. The root itself is cast to SwipeRefreshLayout, so a different root type throws
     * ClassCastException.
     */
    override fun inflateBinding(): RecommendBinding {
        val view = layoutInflater.inflate(2131558448, null, false)
        // Each required child is looked up in turn; id holds the one that is missing.
        var id = 2131362625
        val errorView = ViewUtils.findChildViewById(2131362625, view)
        if (errorView != null) {
            val errorNetworkLayout = NetworkErrorBinding.bind(errorView)
            id = 2131362691
            val ivBack = ViewUtils.findChildViewById(2131362691, view) as AppCompatImageView?
            if (ivBack != null) {
                id = 2131362916
                // This LinearLayout must exist, but the binding does not keep it.
                if ((ViewUtils.findChildViewById(2131362916, view) as LinearLayout?) != null) {
                    id = 2131363287
                    val rvCategory = ViewUtils.findChildViewById(2131363287, view) as RecyclerView?
                    if (rvCategory != null) {
                        id = 2131363288
                        val rvDetail = ViewUtils.findChildViewById(2131363288, view) as RecyclerView?
                        if (rvDetail != null) {
                            val swipeRefresh = view as SwipeRefreshLayout
                            id = 2131363722
                            val llNetworkError = ViewUtils.findChildViewById(2131363722, view) as LinearLayout?
                            if (llNetworkError != null) {
                                return RecommendBinding(
                                    swipeRefresh,
                                    errorNetworkLayout,
                                    ivBack,
                                    rvCategory,
                                    rvDetail,
                                    swipeRefresh,
                                    llNetworkError
                                )
                            }
                        }
                    }
                }
            }
        }
        // id still holds the last id checked, so the exception names the first missing view.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * The ad request is made with showLoading and ignoreLimit set. super.finish runs only in the
     * callback given to DialogHelper, so the activity closes only when that helper invokes it.
     */
    override fun finish() {
        DialogHelper.showDialogAndDismiss(
            supportFragmentManager,
            AdManager.showInsertAd(
                this,
                "Ad_WebStore_Back",
                showLoading = true,
                ignoreLimit = true,
            )
        ) {
            AdManager.showInsertAd(this, "Ad_WebStore_Back", ignoreLimit = true)
            super.finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // The visibility check stops an ordinary resume with a working network from reloading the
        // lists each time.
        if (NetworkUtils.isConnected() && binding.llNetworkError.visibility == View.VISIBLE) {
            refreshViews()
        }
    }

    override fun refreshViews() {
        with(binding) {
            // When offline, no load is started; only the error panel shows until a later call
            // finds a connection.
            if (!NetworkUtils.isConnected()) {
                llNetworkError.visibility = View.VISIBLE
                rvCategory.visibility = View.GONE
                rvDetail.visibility = View.GONE
            } else {
                llNetworkError.visibility = View.GONE
                rvCategory.visibility = View.VISIBLE
                rvDetail.visibility = View.VISIBLE
                // The spinner is set on here even though the pull gesture is disabled, so this
                // indicator is driven from code only.
                swipeRefresh.isRefreshing = true
                val viewModel = viewModelLazy.value
                // Starts the reload in the view model's scope.
                CoroutineLauncher.launch(d_2.L(viewModel), null, RefreshCoroutine(viewModel, null), 3)
            }
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        Analytics.reportEvent("Kib_webstore_enter")
        StatusBarUtils.setStatusBarColor(
            this,
            getColor(2131099750),
        )
        binding.run {
            ViewUtils.onClickWithDebounce(ivBack, ClickAction(this@RecommendWebsitesActivity, 0))
            swipeRefresh.isEnabled = false
            swipeRefresh.setColorSchemeResources(2131099755)
        }
        binding.rvCategory.apply {
            // The category strip scrolls horizontally; its programmatic smooth scrolls go through
            // SnapScroller.
            layoutManager = SnappingLinearLayoutManager(context = this@RecommendWebsitesActivity)
            adapter = CategoryAdapter(this@RecommendWebsitesActivity)
        }
        binding.rvDetail.apply {
            layoutManager =
                SnappingGridLayoutManager(context = this@RecommendWebsitesActivity).apply {
                    // The lookup decides for each position how many of the grid's two columns an
                    // item spans.
                    spanSizeLookup = SpanLookup(binding.rvDetail)
                }
            adapter = DetailAdapter(this@RecommendWebsitesActivity)
        }

        // Both observers are bound to this activity's lifecycle. LiveData delivers to them only
        // while the activity is started and removes them when it is destroyed.
        viewModelLazy.value.detailList.observe(this, FunctionObserver(10, DetailListObserver(this) as (Any?) -> Unit))
        viewModelLazy.value.categoryList.observe(this, FunctionObserver(10, CategoryListObserver(this) as (Any?) -> Unit))

        // Events are observed on the bus channel named after the DualFlags class, also tied to
        // this activity's lifecycle.
        EventBus.get<Any>(DualFlags::class.java.name).observe(this, DispatchObserver(this, 6))

        ViewUtils.onClickWithDebounce(binding.errorNetworkLayout.tvRefresh, ClickAction(this, 1))
    }

    companion object {
        /** Opens the recommended websites. */
        @JvmStatic
        fun start(context: android.content.Context) {
            app.workdb.Screens.start(context, android.content.Intent(context, RecommendWebsitesActivity::class.java))
        }
    }
}
