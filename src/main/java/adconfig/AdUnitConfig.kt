package adconfig

import app.ads.AdResult
import com.google.gson.annotations.SerializedName

/**
 * One ad unit of the remote ad config: its network unit id and name, the network that serves it
 * (4 Google Mobile Ads, 11 Audience Network, 26 AnyThink), its ad format, floor price and request
 * slot; the group it was listed under and that group's priority; and, once the bidding request
 * answered, the bid result that priced it.
 */
class AdUnitConfig {
    @JvmField
    @SerializedName("unit_id")
    var adUnitId: String = ""

    @JvmField
    @SerializedName("name")
    var adName: String = ""

    @JvmField
    @SerializedName("price")
    var price: Double = 0.0

    /** The network that serves the unit. */
    @JvmField
    @SerializedName("network")
    var networkId: Int = 0

    /** The ad format (5: app-open). */
    @JvmField
    @SerializedName("format")
    var adFormat: Int = 0

    /** The request id that matches the unit with its answer in the bidding response. */
    @JvmField
    @SerializedName("id")
    var id: Long = 0L

    @JvmField
    @SerializedName("placement")
    var placement: String? = null

    /** 1 small banner, 3 full screen, anything else medium. */
    @JvmField
    @SerializedName("size_type")
    var sizeType: Int = 0

    @JvmField
    @Transient
    var groupName: String? = null

    @JvmField
    @Transient
    var priority: Int = 0

    /** The bid result of the last bidding request, or null while the unit has none. */
    @JvmField
    @Transient
    var result: AdResult? = null

    /** [networkId], as the request and config code names it. */
    val sourceType: Int
        get() = networkId

    /** [networkId], as the config code names it. */
    val format: Int
        get() = networkId

    /** [result], as the bid controller names it. */
    val priceHolder: AdResult?
        get() = result

    /** [result], as the bidding request sets it. */
    var adResult: AdResult?
        get() = result
        set(value) {
            result = value
        }
}
