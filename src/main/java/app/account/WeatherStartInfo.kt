/*
 * Holds the start-up weather answer: current conditions, location, a background image string and
 * the location version. Unlike WeatherParticularsResponse, timezone is a Long here, so code that
 * handles both types must convert.
 */
package app.account

import app.weather.CurrentWeather
import app.weather.LocationInfo
import com.google.gson.annotations.SerializedName

// 获取开机页天气
class WeatherStartInfo {
    @SerializedName("location_version")
    val locationVersion: Long? = null

    @SerializedName("location_id")
    val locationId: Long? = null

    @SerializedName("timezone")
    val timezone: Long? = null

    @SerializedName("current")
    val current: CurrentWeather? = null

    @SerializedName("bg_image")
    val bgImage: String? = null

    @SerializedName("location")
    val location: LocationInfo? = null
}
