package app.account

import com.google.gson.annotations.SerializedName

/** Body of the climate calls: coordinates and the cached location id and version. */
class RegionLocation(
    @SerializedName("lat")
    var lat: Double?,
    @SerializedName("lon")
    var lon: Double?,
    @SerializedName("location_id")
    var locationId: Long?,
    @SerializedName("location_version")
    var locationVersion: Long?
) {
    /** When the weather cache stored this request (ms); also the id its cached answer is filed under. */
    var e: Long = 0L

    /** The cache time [e] under its name in the weather push. */
    val lastUpdated: Long
        get() = e

    fun a(): Double? = lat
    fun b(): Double? = lon
    fun c(): Long? = locationId
    fun d(): Long? = locationVersion
    fun e(value: Double?) { lat = value }
    fun f(value: Double?) { lon = value }
    fun g(value: Long?) { locationId = value }
    fun h(value: Long?) { locationVersion = value }
}
