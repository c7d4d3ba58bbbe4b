package app.weather

import com.ai.king.browser.R
import com.google.gson.annotations.SerializedName

/** Weather at one time (now, one hour or one day) as the climate calls send it. */
class CurrentWeather {
    @SerializedName("time")
    var time: Long? = null

    @SerializedName("temp")
    var temp: Int? = null

    @SerializedName("temp_min")
    var tempMin: Int? = null

    @SerializedName("temp_max")
    var tempMax: Int? = null

    @SerializedName("code")
    var code: Int? = null

    @SerializedName("text")
    var text: String? = null

    /** The day's high, or the current temperature when the day's range is missing. */
    val highTemp: Int?
        get() = tempMax ?: temp

    /** The day's low, or the current temperature when the day's range is missing. */
    val lowTemp: Int?
        get() = tempMin ?: temp

    /** The day's high as the forecast rows and the weather push show it. */
    val maxTemp: Int?
        get() = highTemp

    /** The day's low as the forecast rows and the weather push show it. */
    val minTemp: Int?
        get() = lowTemp

    /** The icon shown for this weather (the app ships one weather icon). */
    val iconRes: Int
        get() = R.drawable.app_shell_weather

    /** The location's UTC offset in seconds, copied from the answer that carried this entry. */
    var j: Int = 0

    /** The location's UTC offset in seconds (same as [j]). */
    var timezoneOffset: Int
        get() = j
        set(value) { j = value }

    /** Where the day's low and high sit in the whole forecast's range (0..1), for the range bars. */
    var k: Double = 0.0
    var l: Double = 0.0

    /** The day's range as the cache reads it: g() high, h() low, i()/j() set them. */
    fun f(): TempRange = TempRange()

    /** The weather condition (code) as the background pick and the alert count read it. */
    fun o(): Condition? = code?.let { Condition(it) }

    /** Night at the location (before 6:00 or from 18:00 local time). */
    fun s(): Boolean {
        val hour = WeatherHelper.getHourOfDay(j / 3600, time ?: System.currentTimeMillis())
        return hour < 6 || hour >= 18
    }

    inner class TempRange {
        fun g(): Float? = (tempMax ?: temp)?.toFloat()
        fun h(): Float? = (tempMin ?: temp)?.toFloat()
        fun i(value: Float) { tempMax = Math.round(value) }
        fun j(value: Float) { tempMin = Math.round(value) }
    }

    /** A weather code (WMO, as the climate service sends it); 95 and up (thunderstorms) count as alerts. */
    class Condition(private val code: Int) {
        fun a(): Int = code
        fun e(): Boolean = code >= 95
    }

    /** The temperature as the weather push shows it (digits only, the unit is drawn beside it). */
    val temperature: String
        get() = (temp ?: 0).toString()

    /** The icon of this weather; the push uses [bgIconResId] over its background picture. */
    val iconResId: Int
        get() = iconRes
    val bgIconResId: Int
        get() = iconRes

    /** Set when this entry is the weather at the device's own location. */
    var isCurrentLocation: Boolean = false

    /** The warning for this weather: present for alert conditions ([Condition.e]), described by [text]. */
    val alert: Alert?
        get() = if (o()?.e() == true) Alert(text) else null

    /** A weather warning as the push shows it. */
    class Alert(val description: String?)
}
