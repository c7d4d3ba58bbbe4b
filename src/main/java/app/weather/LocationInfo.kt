package app.weather

import com.google.gson.annotations.SerializedName

/** The location a climate answer is for. */
class LocationInfo {
    @SerializedName("name")
    val name: String? = null

    @SerializedName("lat")
    val lat: Double? = null

    @SerializedName("lon")
    val lon: Double? = null

    fun a(): String? = name
    fun b(): Double? = lat
    fun c(): Double? = lon
}
