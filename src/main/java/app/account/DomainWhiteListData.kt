/*
 * White-list answer holding the domains and a nullable next_start_time timestamp.
 */
package app.account

import com.google.gson.annotations.SerializedName

class DomainWhiteListData {
    @SerializedName("domains")
    val domains: ArrayList<DomainInfo>? = null

    @SerializedName("next_start_time")
    val nextStartTime: Long? = null
}
