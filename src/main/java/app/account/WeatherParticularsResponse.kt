/*
 * Holds the detailed-weather answer: current conditions, hourly and daily CurrentWeather lists,
 * location and its version. extraInfo has no SerializedName, so default Gson naming maps it under
 * its own field name and leaves it null when that key is absent.
 */
package app.account

import app.weather.CurrentWeather
import app.weather.LocationInfo
import com.google.gson.annotations.SerializedName

// 获取详细天气
class WeatherParticularsResponse {
    @SerializedName("location_version")
    val locationVersion: Long? = null

    @SerializedName("location_id")
    val locationId: Long? = null

    @SerializedName("timezone")
    val timezone: Int? = null

    @SerializedName("current")
    val current: CurrentWeather? = null

    @SerializedName("hours_list")
    val hoursList: ArrayList<CurrentWeather>? = null

    @SerializedName("days_list")
    val daysList: ArrayList<CurrentWeather>? = null

    @SerializedName("location")
    val location: LocationInfo? = null

    // 扩展字段（非接口原始字段）
    var extraInfo: SessionState? = null

    /** The names the weather cache reads these by. */
    fun a(): CurrentWeather? = current
    /**
     * b() gives the daily list and c() the hourly one, the reverse of the fields' declaration
     * order.
     */
    fun b(): ArrayList<CurrentWeather>? = daysList
    fun c(): ArrayList<CurrentWeather>? = hoursList
    fun d(): LocationInfo? = location
    fun e(): Long? = locationId
    fun f(): Long? = locationVersion
    fun g(): Int? = timezone
    /**
     * Reads and writes extraInfo itself, so h and extraInfo always hold the same value.
     */
    var h: SessionState?
        get() = extraInfo
        set(value) { extraInfo = value }
}
