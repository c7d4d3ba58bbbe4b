package ph

import adconfig.AdUnitConfig
import com.google.gson.annotations.SerializedName

/** One group of the remote ad config: a placement name, its priority and the ad units it bids with. */
class AdGroup {
    @JvmField
    @SerializedName("name")
    var name: String = ""

    @JvmField
    @SerializedName("priority")
    var priority: Int = 0

    @JvmField
    @SerializedName("units")
    var units: List<AdUnitConfig>? = null
}
