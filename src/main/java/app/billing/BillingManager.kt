package app.billing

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
import com.google.android.gms.internal.play_billing.zzaa
import com.google.android.gms.internal.play_billing.zzai
import com.google.android.gms.internal.play_billing.zzb
import com.google.android.gms.internal.play_billing.zzgh
import com.google.android.gms.internal.play_billing.zzgl
import com.google.android.gms.internal.play_billing.zzgr
import com.google.android.gms.internal.play_billing.zzhi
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

        /**
         * Builds params carrying the purchase token of [purchase] and hands them
         * to a background coroutine.
         */
        @JvmStatic
        fun acknowledgePurchase(manager: BillingManager, purchase: Purchase) {
            // The purchase token is read from the "token" key, falling back to "purchaseToken"
            // when that key is absent.
            val params = a9.a_2()
            params.n =
                purchase.c.optString("token", purchase.c.optString("purchaseToken"))
            // Acknowledgement runs on the IO dispatcher, so this returns before the token is
            // acknowledged.
            dj.o_2.c().launch(
                Dispatchers.IO,
                block = PurchaseTokenConsumer(manager, params, null)
            )
        }
    }

    var billingClient: a9.d_2? = null

    val initialized = AtomicBoolean(false)

    /**
     * An empty or null id makes every query, refresh and price lookup below return early without
     * contacting the client.
     */
    var productId: String? = ""

    var queryResult: ProductDetailsResult? = null
    var skuDetailsList: MutableList<SkuDetails>? = null

    var formattedPrice: String = ""

    var purchases: MutableList<Purchase>? = null
    var purchasesLoaded: Boolean = false

    var billingUpdateListener: BillingUpdateListener? = null

    /**
     * Each startConnection call raises this by exactly one: a successful bind increments and
     * returns, and every other path reaches the increment at the end.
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
        val client = a9.d_2(context, listener)
        this.billingClient = client
        // Connecting starts as soon as the manager is built, so later calls usually find the
        // client connected or connecting.
        if (!client.a()) {
            this.startConnection()
        }
    }

    /**
     * Checks whether the connected client supports subscriptions and logs the
     * outcome. Returns null when there is no client.
     */
    fun checkBillingStatus(): a9.g_2? {
        val client = this.billingClient
        var errorEvent: zzgh? = null
        var successEvent: zzgl? = null
        var result: a9.g_2? = null

        if (client != null) {
            // When a() is false the fixed result x_2.l is returned and logged. Callers only
            // proceed when the result's a is 0.
            if (!client.a()) {
                result = a9.x_2.l
                if (result.a != 0) {
                    val eventLogger = client.f
                    val event = a9.v_2.b(2, 5, result)
                    (eventLogger as a9.c_2).a(event)
                } else {
                    val eventLogger = client.f
                    val event = a9.v_2.c(5)
                    (eventLogger as a9.c_2).b(event)
                }
            } else {
                val supported = client.i
                result = if (supported) {
                    a9.x_2.k
                } else {
                    a9.x_2.n
                }

                // If building the payload throws, the event stays null and the logger still
                // receives that null.
                if (result.a != 0) {
                    val eventLogger = client.f
                    try {
                        val builder = zzgh.zzz()
                        val respBuilder = zzgr.zzz()
                        respBuilder.zzk(result.a)
                        respBuilder.zzj(result.b)
                        respBuilder.zzl(9)
                        builder.zzi(respBuilder)
                        builder.zzk(5)
                        val idBuilder = zzhi.zzz()
                        idBuilder.zzi(2)
                        builder.zzj(idBuilder.zzc() as zzhi)
                        errorEvent = builder.zzc() as zzgh
                    } catch (e: Exception) {
                        zzb.zzm("BillingLogger", "Unable to create logging payload", e)
                    }
                    (eventLogger as a9.c_2).a(errorEvent)
                } else {
                    val eventLogger = client.f
                    try {
                        val builder = zzgl.zzz()
                        builder.zzj(5)
                        val idBuilder = zzhi.zzz()
                        idBuilder.zzi(2)
                        builder.zzi(idBuilder.zzc() as zzhi)
                        successEvent = builder.zzc() as zzgl
                    } catch (e: Exception) {
                        zzb.zzm("BillingLogger", "Unable to create logging payload", e)
                    }
                    (eventLogger as a9.c_2).b(successEvent)
                }
            }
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
                val details = baseDetails.firstOrNull() as a9.l_2?
                if (details != null) {
                    val builder = l5.c_2()
                    builder.n = details
                    // One-time purchase offer token.
                    val offerDetails = details.a()
                    if (offerDetails != null) {
                        val token = offerDetails.a
                        if (token != null) {
                            builder.t = token
                        }
                    }
                    // Subscription offer token (overrides any one-time token set above).
                    val offerList = details.h
                    if (offerList != null) {
                        val offer = offerList.firstOrNull() as a9.k_2?
                        if (offer != null) {
                            val token = offer.a
                            if (token != null) {
                                builder.t = token
                            }
                        }
                    }
                    // As the messages state, ProductDetails is always required, and a product with
                    // a non-null offer list h also needs an offer token.
                    zzaa.zzc(
                        builder.n as a9.l_2?,
                        "ProductDetails is required for constructing ProductDetailsParams."
                    )
                    if ((builder.n as a9.l_2).h != null) {
                        zzaa.zzc(
                            builder.t as String?,
                            "offerToken is required for constructing ProductDetailsParams for subscriptions."
                        )
                    }
                    // Only one product goes into each flow.
                    val productList = listOf(a9.e_2(builder))

                    val flowBuilder = o.i1_2()
                    flowBuilder.d = ArrayList(productList)
                    val request = flowBuilder.c()

                    val launchResult = this.billingClient?.b(p, request)
                    if (launchResult != null && launchResult.a == 0) {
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
        if (isReady != null && isReady.a == 0) {
            // Cached ProductDetails take precedence over cached SkuDetails.
            val hasProductList = this.queryResult?.a?.a == 0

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
        if (billingClient == null || !billingClient.a()) {
            // The flag and activity reach the setup handler, which can resume the refresh after
            // connecting.
            startConnection(forceReconnect, activity, null)
        } else {
            val billingResult = this.checkBillingStatus()
            if (billingResult != null && billingResult.a == 0) {
                dj.o_2.c().launch(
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
            val isReady = billingClient != null && billingClient.a()
            if (isReady) {
                dj.o_2.c().launch(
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

        val builder = a9.o_2()
        builder.a = productId ?: ""
        builder.b = "subs"
        val finalList = listOf(a9.p_2(builder))

        val skuRequestBuilder = pf.d_2(0)
        if (finalList.isEmpty()) {
            throw IllegalArgumentException("Product list cannot be empty.")
        }

        // play_pass_subs is left out of the type set, so it may be mixed with one other product
        // type.
        val seenTypes = HashSet<String>()
        for (params in finalList) {
            if ("play_pass_subs" != params.b) {
                seenTypes.add(params.b)
            }
        }
        if (seenTypes.size > 1) {
            throw IllegalArgumentException("All products should be of the same product type.")
        }

        skuRequestBuilder.t = zzai.zzj(finalList)

        // The result replaces the cache even when it failed, which lets the check above retry it
        // on the next call.
        queryResult = withContext(
            Dispatchers.IO,
            QueryProductDetailsCoroutine(this, skuRequestBuilder, null)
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

        val builder = a9.q_2(0)
        val skus = arrayListOf(productId)
        builder.b = ArrayList(skus)
        builder.a = "subs"

        val client = billingClient
        // With no client nothing happens and the callback is never called.
        if (client != null) {
            val skuType = builder.a
            if (skuType == null) {
                throw IllegalArgumentException("SKU type must be set")
            }
            val skuList = builder.b
            if (skuList == null) {
                throw IllegalArgumentException("SKU list must be set")
            }
            val params = a6.s_2()
            params.n = skuType
            params.t = skuList
            val callback = ConsentCallbackHandler(this, flag, activity)
            // Every failure path hands the callback a result and a null list, so the callback
            // alone decides what follows.
            if (!client.a()) {
                val br = a9.x_2.l
                val event = a9.v_2.b(2, 8, br)
                (client.f as a9.c_2).a(event)
                callback.b(br, null)
            } else {
                val type = params.n as String?
                val list = params.t as List<*>?
                if (TextUtils.isEmpty(type)) {
                    zzb.zzl("BillingClient", "Please fix the input params. SKU type can't be empty.")
                    val br = a9.x_2.f
                    val event = a9.v_2.b(49, 8, br)
                    (client.f as a9.c_2).a(event)
                    callback.b(br, null)
                } else if (list == null) {
                    zzb.zzl("BillingClient", "Please fix the input params. The list of SKUs can't be empty.")
                    val br = a9.x_2.e
                    val event = a9.v_2.b(48, 8, br)
                    (client.f as a9.c_2).a(event)
                    callback.b(br, null)
                } else if (client.g(
                        a9.e0_2(client, type, list, callback),
                        30000L,
                        androidx.appcompat.widget.j_2(client, callback, 20),
                        client.c()
                    ) == null
                ) {
                    val br = client.e()
                    val event = a9.v_2.b(25, 8, br)
                    (client.f as a9.c_2).a(event)
                    callback.b(br, null)
                }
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
            // The log states the connection is valid, so the handler gets x_2.k at once without
            // rebinding.
            if (client.a()) {
                zzb.zzk("BillingClient", "Service connection is valid. No need to re-initialize.")
                val event = a9.v_2.c(6)
                (client.f as a9.c_2).b(event)
                listenerCallback.a(a9.x_2.k)
            } else if (client.a == 1) {
                zzb.zzl(
                    "BillingClient",
                    "Client is already in the process of connecting to billing service."
                )
                val br = a9.x_2.d
                val event = a9.v_2.b(37, 6, br)
                (client.f as a9.c_2).a(event)
                listenerCallback.a(br)
            } else if (client.a == 3) {
                zzb.zzl(
                    "BillingClient",
                    "Client was already closed and can't be reused. Please create another instance."
                )
                val br = a9.x_2.l
                val event = a9.v_2.b(38, 6, br)
                (client.f as a9.c_2).a(event)
                listenerCallback.a(br)
            } else {
                // State 1 is set before binding, so a call made meanwhile sees the client as
                // connecting. On failure the state is reset to 0 below so that a later call can
                // retry.
                client.a = 1
                zzb.zzk("BillingClient", "Starting in-app billing setup.")
                client.h = a9.u_2(client, listenerCallback)
                val serviceIntent = Intent("com.android.vending.billing.InAppBillingService.BIND")
                // Limiting the intent to this package keeps other apps from answering the bind.
                serviceIntent.setPackage("com.android.vending")
                val resolveInfos = client.e.packageManager
                    .queryIntentServices(serviceIntent, 0)
                val errorCode: Int
                if (!resolveInfos.isNullOrEmpty()) {
                    val si = resolveInfos[0].serviceInfo
                    if (si != null) {
                        val packageName = si.packageName
                        val className = si.name
                        // The resolved service must belong to the same package and have a class
                        // name before it is bound.
                        if ("com.android.vending" == packageName && className != null) {
                            val component = ComponentName(packageName, className)
                            val intent2 = Intent(serviceIntent)
                            intent2.component = component
                            intent2.putExtra("playBillingLibraryVersion", client.b)
                            // Flag 1 is Context.BIND_AUTO_CREATE. After a successful bind the
                            // handler is not called here.
                            if (client.e.bindService(intent2, client.h, 1)) {
                                zzb.zzk("BillingClient", "Service was bonded successfully.")
                                reconnectCount += 1
                                return
                            }
                            zzb.zzl("BillingClient", "Connection to Billing service is blocked.")
                            errorCode = 39
                        } else {
                            zzb.zzl("BillingClient", "The device doesn't have valid Play Store.")
                            errorCode = 40
                        }
                    } else {
                        errorCode = 1
                    }
                } else {
                    errorCode = 41
                }
                // Every failure path above leaves errorCode set. The handler gets x_2.c, and the
                // code is used only for the logged event.
                client.a = 0
                zzb.zzk("BillingClient", "Billing service unavailable on device.")
                val br = a9.x_2.c
                val event = a9.v_2.b(errorCode, 6, br)
                (client.f as a9.c_2).a(event)
                listenerCallback.a(br)
            }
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
