package app.ads

import java.util.concurrent.ConcurrentHashMap

/**
 * The AnyThink network's loader: it starts the SDK through the shared [SdkInitializer] and keeps the
 * placements whose ad is ready (placement id to the time it became ready); a placement whose ad is
 * no longer ready is taken out. AnyThink takes no bid token and sends no win or loss notices.
 */
class LoadedPlacements : AdLoaderBase() {
    @JvmField
    val cache: MutableMap<String, Long> = ConcurrentHashMap()

    val placements: MutableMap<String, Long>
        get() = cache

    /** Notes that the ad of [placementId] is ready. */
    fun markReady(placementId: String) {
        cache[placementId] = System.currentTimeMillis()
    }

    override fun load(task: AdTask) {
        val initializer = AdConfigHolder.sdkInitializer ?: SdkInitializer().also { AdConfigHolder.sdkInitializer = it }
        initializer.load(task)
    }

    override fun buildRequestWithExtras(url: String?, price: Double, reason: LossReason?): String = ""

    override fun buildRequest(adUnitId: String?, price: Double): String = ""

    override fun getLoaderName(): String? = null

    override fun getPrice(loserUrl: String?, price: Double): String = ""
}
