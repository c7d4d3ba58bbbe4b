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

    /** The icon shown for this weather (the app ships one weather icon). */
    val iconRes: Int
        get() = R.drawable.app_shell_weather
}
