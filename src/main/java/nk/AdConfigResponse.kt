package nk

import com.google.gson.annotations.SerializedName
import ph.AdGroup

/** The remote ad config (Remote Config `om_config2`, once decoded): its placement groups. */
class AdConfigResponse {
    @JvmField
    @SerializedName("groups")
    var groups: List<AdGroup?>? = null
}
