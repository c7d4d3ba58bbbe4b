package app.weather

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
}
