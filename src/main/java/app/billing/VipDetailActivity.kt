/*
 * Drives an edge-to-edge subscription screen: it builds its view binding by checking each required
 * child view, then wires click handlers and a billing manager listener, and observes two live data
 * streams from a status view model. Product data comes from a cached list in the key-value store
 * when that list was fetched within the last six hours and is non-empty; otherwise a background
 * sync coroutine runs. The companion's helpers show or dismiss the lazily created result dialog
 * and fill the price labels from the billing manager's formatted price, or from the goods info
 * when that price is empty.
 */
package app.billing

import analytics.Analytics
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.viewbinding.ViewBinding
import app.account.GoodsInfo
import app.billing.VipResultDialog as AppsDialogFragment
import base.BaseActivity
import app.bookmark.FunctionObserver
import app.config.KvStore
import app.databinding.ActivityVipDetailBinding as ActivityFeedbackBinding
import app.download.ui.CreationExtrasSupplier
import app.billing.VipResultDialog.Companion as SingletonProvider
import app.sort.DeeplinkState
import statusbar.StatusBarUtils
import util.ViewUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit
import com.ai.king.browser.R

abstract class VipDetailActivity : BaseActivity<ViewBinding>() {

    /**
     * Assigned in setupViews; updatePriceText reads it whenever goodsInfo is set, so it must be
     * assigned before that call.
     */
    lateinit var billingManager: BillingManager

    /**
     * While this is null, updatePriceText leaves both price labels untouched.
     */
    @JvmField
    var goodsInfo: GoodsInfo? = null

    /**
     * Built from the companion's dialog factory on first access and reused afterwards, so every
     * show and dismiss acts on one instance.
     */
    @JvmField
    val dialog = lazy(SingletonProvider.DIALOG_FACTORY)

    /**
     * Resolves the status view model against this activity's own store and default factory,
     * through producers of kind 1 and 0; the instance is created on the first access to value.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val viewModel = ViewModelLazy(
        StatusViewModel::class,
        ActivityViewModelProvider(this, 1) as () -> ViewModelStore,
        ActivityViewModelProvider(this, 0) as () -> ViewModelProvider.Factory,
        CreationExtrasSupplier(this, 14) as () -> CreationExtras
    )

    final override val isEdgeToEdge: Boolean = true

    /**
     * Each required child is looked up in a fixed order, with its ID stored in resId before the
     * lookup, so the first missing view ends the chain and names itself in the exception; if
     * btn_buy exists but cl_price does not, resId still holds cl_price at the throw.
     */
    final override fun createBinding(): ViewBinding {
        val inflated = getLayoutInflater().inflate(R.layout.activity_vip_detail_v2, null, false)
        var resId = R.id.btn_buy
        val btnBuy = ViewUtils.findChildViewById(R.id.btn_buy, inflated) as Button?
        if (btnBuy != null) {
            resId = R.id.cl_price
            val clPrice = ViewUtils.findChildViewById(R.id.cl_price, inflated) as ConstraintLayout?
            if (clPrice != null) {
                resId = R.id.iv_banner
                // iv_banner, tv_price_tip, tv_sperator and tv_title are checked only for presence
                // and are not passed to the binding.
                if (ViewUtils.findChildViewById(R.id.iv_banner, inflated) != null) {
                    resId = R.id.iv_close
                    val ivClose = ViewUtils.findChildViewById(R.id.iv_close, inflated) as AppCompatImageView?
                    if (ivClose != null) {
                        resId = R.id.tv_price
                        val tvPrice = ViewUtils.findChildViewById(R.id.tv_price, inflated) as TextView?
                        if (tvPrice != null) {
                            resId = R.id.tv_price_tip
                            if (ViewUtils.findChildViewById(R.id.tv_price_tip, inflated) != null) {
                                resId = R.id.tv_restore
                                val tvRestore = ViewUtils.findChildViewById(R.id.tv_restore, inflated) as TextView?
                                if (tvRestore != null) {
                                    resId = R.id.tv_sperator
                                    if (ViewUtils.findChildViewById(R.id.tv_sperator, inflated) != null) {
                                        resId = R.id.tv_title
                                        if (ViewUtils.findChildViewById(R.id.tv_title, inflated) != null) {
                                            resId = R.id.tv_restore_subscription
                                            val tvRestoreSubscription = ViewUtils.findChildViewById(R.id.tv_restore_subscription, inflated) as TextView?
                                            if (tvRestoreSubscription != null) {
                                                // Reached only when all ten lookups succeed; the
                                                // root view is cast to ConstraintLayout here.
                                                return ActivityFeedbackBinding(
                                                    inflated as ConstraintLayout,
                                                    btnBuy,
                                                    clPrice,
                                                    ivClose,
                                                    tvPrice,
                                                    tvRestore,
                                                    tvRestoreSubscription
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
        throw NullPointerException("Missing required view with ID: " + inflated.getResources().getResourceName(resId))
    }

    /**
     * Handlers of kind 0 and 1 receive loadingData and messageData values while this activity's
     * lifecycle is active.
     */
    final override fun observeViewModel() {
        this.viewModel.value.loadingData.observe(
            this,
            FunctionObserver(14, BillingActionHandler(this, 0) as (Any?) -> Unit)
        )
        this.viewModel.value.messageData.observe(
            this,
            FunctionObserver(14, BillingActionHandler(this, 1) as (Any?) -> Unit)
        )

        val status = this.viewModel.value

        // Reuse cached product list when still within the 6-hour TTL.
        val lastFetch = KvStore.getLong("GET_GOODS_LIST_TIME", -1L)
        // A stored time of -1 means no fetch was recorded, which skips straight to the sync.
        if (-1L != lastFetch) {
            // Six hours is 21,600,000 ms: a fetch stored 5 hours ago uses the cache, while one
            // stored 7 hours ago falls through to the sync.
            if (System.currentTimeMillis() - lastFetch < TimeUnit.HOURS.toMillis(6L)) {
                @Suppress("UNCHECKED_CAST")
                val cached = KvStore.getObjectOfType("GOODS_LIST", ProductListTypeToken()) as List<GoodsInfo>?
                val products: List<GoodsInfo> = cached ?: emptyList()
                if (!products.isEmpty()) {
                    // Posting a mutable copy and returning skips the background sync entirely.
                    status.loadingData.setValue(products.toMutableList())
                    return
                }
            }
        }

        // Runs the product sync on the IO dispatcher, with the status view model as its target.
        com.bumptech.glide.d_2.L(status).launch(
            Dispatchers.IO,
            block = ProductSyncCoroutine(status)
        )
    }

    final override fun setupViews(bundle: Bundle?) {
        Analytics.reportEvent("Vip_detail_enter")

        StatusBarUtils.setStatusBarColor(this, getColor(R.color.status_bar_background_color))

        // Light status bar icons are requested only when dark mode is off.
        val lightStatusBar = !DeeplinkState.isDarkMode()
        StatusBarUtils.setLightStatusBar(getWindow(), lightStatusBar)

        // Moves the price container below the status bar because the screen draws edge to edge;
        // any exception from the casts or the height lookup is ignored, and the margin then stays
        // as laid out.
        try {
            ((getBinding() as ActivityFeedbackBinding).clPrice.getLayoutParams() as ViewGroup.MarginLayoutParams)
                .topMargin = StatusBarUtils.getStatusBarHeight()
        } catch (e: Throwable) {
        }

        // Sets the lateinit field before the listener and the click handlers are attached.
        billingManager = BillingManager.getInstance(this)

        billingManager.setListener(BillingUpdateListener(this))

        val tvRestoreSubscription = (getBinding() as ActivityFeedbackBinding).tvRestoreSubscription
        // Handler kinds 2, 3 and 4 are bound to the restore-subscription link, the close icon and
        // the buy button.
        ViewUtils.setOnClick(tvRestoreSubscription, BillingActionHandler(this, 2))

        val ivClose = (getBinding() as ActivityFeedbackBinding).ivClose
        ViewUtils.setOnClick(ivClose, BillingActionHandler(this, 3))

        val btnBuy = (getBinding() as ActivityFeedbackBinding).btnBuy
        ViewUtils.setOnClick(btnBuy, BillingActionHandler(this, 4))
    }

    /**
     * The first call creates the dialog through the lazy factory; the cast assumes that factory
     * yields a VipResultDialog.
     */
    fun getDialog(): AppsDialogFragment {
        return dialog.value as AppsDialogFragment
    }

    companion object {
        const val DEFAULT_MODE: Int = 0

        // Show the dialog if it is not already visible.
        @JvmStatic
        fun showDialog(activity: VipDetailActivity, dialog: AppsDialogFragment) {
            // Visibility is read from the dialog argument, then the activity's own lazy instance
            // is shown through its support fragment manager.
            if (!dialog.isVisible) {
                val shown = activity.getDialog()
                val supportFragmentManager = activity.getSupportFragmentManager()
                shown.showSafely(supportFragmentManager)
            }
        }

        // Dismiss the dialog if it is visible.
        @JvmStatic
        fun dismissDialog(activity: VipDetailActivity, dialog: AppsDialogFragment) {
            if (dialog.isVisible) {
                // Allowing state loss keeps dismissal from throwing if the activity's state has
                // already been saved.
                dialog.dismissAllowingStateLoss()
            }
        }

        // Format price string into the purchase/subscription labels.
        @JvmStatic
        fun updatePriceText(activity: VipDetailActivity) {
            // A null or empty formatted price falls back to the currency followed by the actual
            // price, so a currency of "$" and a price of "4.99" give "$4.99"; a non-empty
            // formatted price is used as it is.
            if (activity.goodsInfo != null) {
                val k = activity.billingManager.formattedPrice
                val priceText: String?
                if (k == null || k.isEmpty()) {
                    val price = activity.goodsInfo!!.actualPrice
                    val info = activity.goodsInfo!!
                    priceText = info.currency + price
                } else {
                    priceText = activity.billingManager.formattedPrice
                }
                val binding = activity.getBinding() as ActivityFeedbackBinding
                // The same price text fills both labels: the subscription format goes to tvRestore
                // and the one-time purchase format goes to tvPrice.
                val string = activity.getString(R.string.vip_subscribe, priceText)
                binding.tvRestore.text = string
                val binding1 = activity.getBinding() as ActivityFeedbackBinding
                val string1 = activity.getString(R.string.vip_one_buy_text, priceText)
                binding1.tvPrice.text = string1
            }
        }
    }
}
