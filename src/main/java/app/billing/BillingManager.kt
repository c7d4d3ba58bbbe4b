package app.billing

import kotlinx.coroutines.MainScope
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import base.BaseActivity
import app.consent.ConsentCallbackHandler
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.SkuDetailsParams
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResult

/**
 * Wrapper around the billing client: connects, queries the subscription's
 * ProductDetails / SkuDetails, keeps its formatted price and launches the
 * purchase flow.
 */
class BillingManager(val context: Context) {

    companion object {
        @Volatile
        var instance: BillingManager? = null

        /** The one billing wrapper of the app, made on first use with the application context. */
        @JvmStatic
        fun getInstance(context: Context): BillingManager =
            instance ?: synchronized(this) {
                instance ?: BillingManager(context.applicationContext ?: context).also { instance = it }
            }

        /** [queryProductDetails] for the decompiled continuation [PurchaseFlowState]. */
        @JvmStatic
        suspend fun checkPurchases(manager: BillingManager, forceRefresh: Boolean, activity: AppCompatActivity?) =
            manager.queryProductDetails(forceRefresh, activity)

        /**
         * Builds params carrying the purchase token of [purchase] and hands them
         * to a background coroutine.
         */
        @JvmStatic
        fun acknowledgePurchase(manager: BillingManager, purchase: Purchase) {
            // The purchase token is read from the "token" key, falling back to "purchaseToken"
            // when that key is absent.
            val params = AcknowledgePurchaseParams.newBuilder()
            params.setPurchaseToken(
                purchase.purchaseToken)
            // Acknowledgement runs on the IO dispatcher, so this returns before the token is
            // acknowledged.
            MainScope().launch(
                Dispatchers.IO,
                block = PurchaseTokenConsumer(manager, params, null)
            )
        }
    }

    @JvmField
    var billingClient: BillingClient? = null

    val initialized = AtomicBoolean(false)

    /**
     * An empty or null id makes every query, refresh and price lookup below return early without
     * contacting the client.
     */
    var productId: String? = ""

    var queryResult: ProductDetailsResult? = null
    var skuDetailsList: MutableList<SkuDetails>? = null

    var formattedPrice: String = ""

    var purchases: List<Purchase>? = null
    var purchasesLoaded: Boolean = false

    var billingUpdateListener: BillingUpdateListener? = null

    /**
     * Each startConnection call raises this by exactly one.
     */
    var reconnectCount = 0

    init {
        val purchasesListener by lazy { PurchasesUpdateHandler(this) }
        val listener = purchasesListener
        if (context == null) {
            throw IllegalArgumentException("Please provide a valid Context.")
        }
        if (listener == null) {
            throw IllegalArgumentException("Please provide a valid listener for purchases updates.")
        }
        val client = BillingClient.newBuilder(context).setListener(listener).enablePendingPurchases().build()
        this.billingClient = client
        // Connecting starts as soon as the manager is built, so later calls usually find the
        // client connected or connecting.
        if (!client.isReady()) {
            this.startConnection()
        }
    }

    /** The VIP screen's listener that hears purchases and the purchase list. */
    val listener: BillingUpdateListener?
        get() = billingUpdateListener

    fun setListener(listener: BillingUpdateListener?) {
        billingUpdateListener = listener
    }

    /** Acknowledges [purchase] on the billing client (see the companion's acknowledgePurchase). */
    fun acknowledgePurchase(purchase: Purchase) = acknowledgePurchase(this, purchase)

    /** Whether the connected client supports subscriptions; null without a client. */
    fun checkSubscriptionSupport(): BillingResult? = checkBillingStatus()

    /** [queryProductDetails] as the connect coroutines name it. */
    suspend fun queryProductDetailsAsync(forceRefresh: Boolean, activity: AppCompatActivity?) =
        queryProductDetails(forceRefresh, activity)

    /**
     * Checks whether the connected client supports subscriptions and logs the
     * outcome. Returns null when there is no client.
     */
    fun checkBillingStatus(): BillingResult? {
        val client = this.billingClient
        var result: BillingResult? = null

        if (client != null) {
            // Not ready gives SERVICE_DISCONNECTED. Callers only proceed when the result's code is 0.
            result = client.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
        }

        return result
    }

    /**
     * Launches the billing flow for the first queried ProductDetails. The offer
     * token of the first subscription offer wins over the one-time purchase
     * offer token. Shows an error toast when nothing could be launched.
     */
    fun launchPurchaseFlow(p: AppCompatActivity) {
        val detailsResult = this.queryResult
        // Stays null when there are no details, or when the flow launched and no update listener
        // is set; in both cases the toast below is shown.
        var handled: Unit? = null
        if (detailsResult != null) {
            val baseDetails = detailsResult.productDetailsList
            if (baseDetails != null) {
                val details = baseDetails.firstOrNull() as ProductDetails?
                if (details != null) {
                    // Also takes the one-time purchase offer token, when there is one.
                    val builder = BillingFlowParams.ProductDetailsParams.newBuilder()
                    builder.setProductDetails(details)
                    // Subscription offer token (overrides any one-time token set above).
                    val offerList = details.subscriptionOfferDetails
                    if (offerList != null) {
                        val offer = offerList.firstOrNull() as ProductDetails.SubscriptionOfferDetails?
                        if (offer != null) {
                            val token = offer.offerToken
                            if (token != null) {
                                builder.setOfferToken(token)
                            }
                        }
                    }
                    // Only one product goes into each flow.
                    val productList = listOf(builder.build())

                    val flowBuilder = BillingFlowParams.newBuilder()
                    flowBuilder.setProductDetailsParamsList(productList)
                    val request = flowBuilder.build()

                    val launchResult = this.billingClient?.launchBillingFlow(p, request)
                    if (launchResult != null && launchResult.responseCode == 0) {
                        if (this.billingUpdateListener != null) {
                            handled = Unit
                        }
                    } else {
                        y.h_2.h0(2131820635)
                        handled = Unit
                    }
                }
            }
        }
        if (handled == null) {
            y.h_2.h0(2131820635)
        }
    }

    /**
     * Starts the SkuDetails based purchase flow on the main dispatcher in the
     * activity's lifecycle scope.
     */
    fun startSubscriptionFlow(p: AppCompatActivity) {
        p.lifecycleScope.launch(
            Dispatchers.Main,
            block = PurchaseFlowCoroutine(this, p, null)
        )
    }

    /**
     * Buy entry point: uses the cached ProductDetails or SkuDetails when
     * available, otherwise queries them first.
     */
    fun startPurchase(activity: BaseActivity<*>) {
        val isReady = this.checkBillingStatus()
        if (isReady != null && isReady.responseCode == 0) {
            // Cached ProductDetails take precedence over cached SkuDetails.
            val hasProductList = this.queryResult?.billingResult?.responseCode == 0

            if (hasProductList) {
                this.launchPurchaseFlow(activity)
            } else {
                val skuDetailsList = this.skuDetailsList
                if (skuDetailsList != null && skuDetailsList.isNotEmpty()) {
                    this.startSubscriptionFlow(activity)
                } else {
                    activity.lifecycleScope.launch(
                        block = ConsentFlowCoroutine(this, activity, null)
                    )
                }
            }
        } else {
            // When the status check fails, the SkuDetails query runs with the purchase flow
            // requested, so the purchase continues once details arrive.
            this.querySkuDetails(true, activity)
        }
    }

    fun refreshPurchases(forceReconnect: Boolean, activity: AppCompatActivity?) {
        if (productId.isNullOrEmpty()) return
        val billingClient = billingClient
        if (billingClient == null || !billingClient.isReady()) {
            // The flag and activity reach the setup handler, which can resume the refresh after
            // connecting.
            startConnection(forceReconnect, activity, null)
        } else {
            val billingResult = this.checkBillingStatus()
            if (billingResult != null && billingResult.responseCode == 0) {
                MainScope().launch(
                    block = ConsentDialogCoroutine(this, forceReconnect, activity, null)
                )
            } else {
                querySkuDetails(forceReconnect, activity)
            }
        }
    }

    fun fetchPurchases(listener: BillingUpdateListener?) {
        // Once purchases are loaded they are served from memory and never queried again.
        if (this.purchasesLoaded) {
            listener?.onGoodsList(purchases)
        } else {
            val billingClient = billingClient
            val isReady = billingClient != null && billingClient.isReady()
            if (isReady) {
                MainScope().launch(
                    block = PurchaseQueryCoroutine(this, listener, null)
                )
            } else {
                startConnection(false, null, listener)
            }
        }
    }

    /**
     * Queries the subscription ProductDetails of [productId] in the background
     * unless they are already cached, then updates the price and, when
     * [forceRefresh] is set, launches the purchase flow.
     */
    suspend fun queryProductDetails(forceRefresh: Boolean, activity: AppCompatActivity?) {
        if (productId.isNullOrEmpty()) {
            // applyProductDetailsPrice also requires a product id, so no price is set here and it
            // returns false.
            applyProductDetailsPrice()
            return
        }
        val cached = queryResult
        // A successful result is cached and never queried again. A failed one, whose a is not 0,
        // is queried again on the next call.
        if (cached?.billingResult?.responseCode == 0) {
            applyProductDetailsPrice()
            if (forceRefresh && activity != null) {
                launchPurchaseFlow(activity)
            }
            return
        }

        val builder = QueryProductDetailsParams.Product.newBuilder()
        builder.setProductId(productId ?: "")
        builder.setProductType("subs")
        val finalList = listOf(builder.build())

        val skuRequestBuilder = QueryProductDetailsParams.newBuilder()
        if (finalList.isEmpty()) {
            throw IllegalArgumentException("Product list cannot be empty.")
        }

        skuRequestBuilder.setProductList(finalList)

        // The result replaces the cache even when it failed, which lets the check above retry it
        // on the next call.
        queryResult = withContext(
            Dispatchers.IO,
            QueryProductDetailsCoroutine(this, skuRequestBuilder)
        )

        val hasProductDetails = queryResult?.billingResult?.responseCode == 0

        if (hasProductDetails) {
            applyProductDetailsPrice()
            if (forceRefresh && activity != null) {
                launchPurchaseFlow(activity)
            }
        } else if (forceRefresh && activity != null) {
            // The toast appears only for a user-started purchase. Background refreshes fail
            // silently.
            activity.lifecycleScope.launch(
                Dispatchers.Main,
                block = ShowToastCoroutine(null)
            )
        }
    }

    /**
     * Queries the SkuDetails of [productId] unless they are already cached;
     * with [flag] set the purchase flow follows.
     */
    fun querySkuDetails(flag: Boolean, activity: AppCompatActivity?) {
        if (productId.isNullOrEmpty()) {
            applySkuDetailsPrice()
            return
        }
        // A non-empty cached list is reused and never queried again.
        if (!skuDetailsList.isNullOrEmpty()) {
            applySkuDetailsPrice()
            if (flag && activity != null) {
                startSubscriptionFlow(activity)
            }
            return
        }

        val builder = SkuDetailsParams.newBuilder()
        val skus = arrayListOf(productId)
        builder.setSkusList(ArrayList(skus))
        builder.setType("subs")

        val client = billingClient
        // With no client nothing happens and the callback is never called.
        if (client != null) {
            val params = builder.build()
            val callback = ConsentCallbackHandler(this, flag, activity)
            // Every failure hands the callback a result and a null list, so the callback alone
            // decides what follows.
            client.querySkuDetailsAsync(params) { br, list ->
                callback.handleBillingResult(br, list?.let { ArrayList(it) })
            }
        }
    }

    /**
     * Connects the billing client unless it is ready, connecting or closed;
     * the setup result goes to a [SetupResultHandler].
     */
    fun startConnection(
        forceRefresh: Boolean = false,
        activity: AppCompatActivity? = null,
        listener: BillingUpdateListener? = null,
    ) {
        val client = this.billingClient
        if (client != null) {
            val listenerCallback = SetupResultHandler(this, forceRefresh, activity, listener)
            // The client itself answers at once when it is already connected or connecting.
            client.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) =
                    listenerCallback.onSetupFinished(billingResult)

                override fun onBillingServiceDisconnected() {}
            })
        }
        reconnectCount += 1
    }

    /**
     * Takes the price of the first pricing phase with recurrence mode 1 and a
     * positive amount from the first subscription offer of the ProductDetails
     * matching [productId]. Returns `true` when a price was found.
     */
    fun applyProductDetailsPrice(): Boolean {
        var found = false
        if (this.queryResult?.billingResult?.responseCode == 0 &&
            !this.productId.isNullOrEmpty()
        ) {
            val productDetailsList = this.queryResult?.productDetailsList
            if (productDetailsList != null) {
                (productDetailsList as List<ProductDetails>).forEach { pd ->
                    if (pd.productId == this.productId) {
                        val offers = pd.subscriptionOfferDetails
                        if (!offers.isNullOrEmpty()) {
                            val offer = offers[0] as ProductDetails.SubscriptionOfferDetails?
                            val phases = offer?.pricingPhases?.pricingPhaseList
                            if (!phases.isNullOrEmpty()) {
                                var i = 0
                                val n = phases.size
                                // The loop never breaks, so the last matching phase wins. For
                                // example, with phases (c=2, b=0) and (c=1, b=4990000) only the
                                // second phase's text is kept.
                                while (i < n) {
                                    val phase = phases[i] as ProductDetails.PricingPhase
                                    if (1 == phase.recurrenceMode && phase.priceAmountMicros > 0L) {
                                        this.formattedPrice = phase.formattedPrice
                                        val updateListener = billingUpdateListener
                                        if (updateListener != null) {
                                            // The listener's activity is updated once for every
                                            // matching phase.
                                            VipDetailActivity.updatePriceText(updateListener.activity)
                                        }
                                        found = true
                                    }
                                    i++
                                }
                            }
                        }
                    }
                }
            }
        }
        return found
    }

    /**
     * Takes the original price (or the price) of the SkuDetails matching
     * [productId]. Returns `true` when a price was found.
     */
    fun applySkuDetailsPrice(): Boolean {
        var found = false
        if (!skuDetailsList.isNullOrEmpty()) {
            val goodsList = this.skuDetailsList
            // The loop never stops early, so a later entry with the same productId overwrites the
            // price.
            goodsList?.forEach { sd ->
                val sdProductId = sd.sku
                if (sdProductId == this.productId) {
                    // getOriginalPrice falls back to the price when there is no original_price.
                    val price =
                        sd.originalPrice
                    this.formattedPrice = price
                    val updateListener = billingUpdateListener
                    if (updateListener != null) {
                        VipDetailActivity.updatePriceText(updateListener.activity)
                    }
                    found = true
                }
            }
        }
        return found
    }
}
