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
)
