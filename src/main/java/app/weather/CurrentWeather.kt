package app.weather

import com.ai.king.browser.R
import com.google.gson.annotations.SerializedName

/** Weather at one time (now, one hour or one day) as the climate calls send it. */
class CurrentWeather {
    @SerializedName("time")
    var time: Long? = null

    /** The temperatures as the climate service sends them, in °F (WeatherHelper.toCelsiusString turns them to °C). */
    @SerializedName("temp")
    private var tempF: Float? = null

    @SerializedName("temp_min")
    private var tempMinF: Float? = null

    @SerializedName("temp_max")
    private var tempMaxF: Float? = null

    /** A temperature in the unit the user chose (WeatherHelper.temperatureUnit: 1 °F, else °C), digits only. */
    private fun inUnit(fahrenheit: Float?): String? = fahrenheit?.let {
        if (WeatherHelper.temperatureUnit == 1) Math.round(it).toString() else WeatherHelper.toCelsiusString(it)
    }

    /** The temperature in the chosen unit. */
    val temp: String?
        get() = inUnit(tempF)

    @SerializedName("code")
    var code: Int? = null

    @SerializedName("text")
    var text: String? = null

    /** The day's high, or the current temperature when the day's range is missing. */
    val highTemp: String?
        get() = inUnit(tempMaxF ?: tempF)

    /** The day's low, or the current temperature when the day's range is missing. */
    val lowTemp: String?
        get() = inUnit(tempMinF ?: tempF)

    /** The day's high as the forecast rows and the weather push show it. */
    val maxTemp: String?
        get() = highTemp

    /** The day's low as the forecast rows and the weather push show it. */
    val minTemp: String?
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

    /** The day's range (°F, as sent) as the cache reads it: g() high, h() low, i()/j() set them. */
    fun f(): TempRange = TempRange()

    /** The weather condition (code) as the background pick and the alert count read it. */
    fun o(): Condition? = code?.let { Condition(it, text) }

    /** The weather condition as the screen names it (its code and its name, [text]). */
    val condition: Condition?
        get() = o()

    /** Night at the location (before 6:00 or from 18:00 local time). */
    fun s(): Boolean {
        val hour = WeatherHelper.getHourOfDay(j / 3600, time?.times(1000) ?: System.currentTimeMillis())
        return hour < 6 || hour >= 18
    }

    inner class TempRange {
        fun g(): Float? = tempMaxF ?: tempF
        fun h(): Float? = tempMinF ?: tempF
        fun i(value: Float) { tempMaxF = value }
        fun j(value: Float) { tempMinF = value }
    }

    /** A weather code (WMO, as the climate service sends it) and its name; 95 and up (thunderstorms) count as alerts. */
    class Condition(private val code: Int, val name: String? = null) {
        fun a(): Int = code
        fun e(): Boolean = code >= 95
    }

    /** The temperature as the weather push shows it (digits only, the unit is drawn beside it). */
    val temperature: String
        get() = temp ?: "0"

    /** The icon of this weather; the push uses [bgIconResId] over its background picture. */
    val iconResId: Int
        get() = iconRes
    val bgIconResId: Int
        get() = iconRes

    /** Set when this entry is the weather at the device's own location. */
    var isCurrentLocation: Boolean = false

    /** The warning in force at the place, as the climate service sends it with the current weather. */
    @SerializedName("alert")
    private var sentAlert: Alert? = null

    /** The warning for this weather: the one the service sent, else for alert conditions ([Condition.e]) one described by [text]. */
    val alert: Alert?
        get() = sentAlert ?: if (o()?.e() == true) Alert(text) else null

    /** A weather warning as the push shows it. */
    class Alert(@SerializedName("description") val description: String?)

    /** A one-line outlook for the hours ahead, as the climate service words it. */
    @SerializedName("summary")
    var summary: Summary? = null

    /** The detail rows of the weather screen (humidity, UV, pressure, dew point) and a longer description. */
    @SerializedName("details")
    var details: Details? = null

    /** The air quality at the location. */
    @SerializedName("air_quality")
    var airQuality: AirQuality? = null

    /** Wind speed in [windUnit]. */
    @SerializedName("wind_speed")
    var windSpeed: Float? = null

    @SerializedName("wind_unit")
    private var windUnitName: String? = null

    /** The unit of [windSpeed] as the screen prints it after the number ("m/s" when not sent). */
    val windUnit: String
        get() = windUnitName ?: "m/s"

    /** Visibility in kilometres. */
    @SerializedName("visibility")
    var visibility: Int? = null

    /** Chance of rain in percent (daily entries). */
    @SerializedName("rain_chance")
    private var rainPercent: Int? = null

    /** A daily entry's hours-and-minutes text ("7 H 50 M"), shown in the daily header. */
    @SerializedName("temperature_detail")
    private var temperatureDetailText: TemperatureDetail? = null

    /** This entry's date ("MM/dd") at the location's time (offset [j]). */
    fun getDateText(): String =
        WeatherHelper.createGmtFormat(j / 3600, WeatherHelper.DATE_PATTERN).format(time?.times(1000) ?: System.currentTimeMillis())

    /** The description of this entry's weather, or the condition's name when none is sent. */
    fun getDescription(): String? = details?.description ?: text

    fun getTemperatureDetail(): TemperatureDetail? = temperatureDetailText

    fun getRainChance(): Int? = rainPercent

    /** An outlook text. */
    class Summary {
        @SerializedName("text")
        var text: String? = null
    }

    /** The screen's detail values. */
    class Details {
        @SerializedName("description")
        var description: String? = null

        /** Relative humidity in percent (63.8 shows as 63%). */
        @SerializedName("humidity")
        var humidity: Double? = null

        /** UV level: 1 low, 2 moderate, 3 high, 4 very high, 5 extreme. */
        @SerializedName("uv_level")
        var uvLevel: Int? = null

        @SerializedName("pressure")
        var pressure: Double? = null

        /** Dew point in degrees. */
        @SerializedName("dew_point")
        var dewPoint: Int? = null
    }

    /** Air quality index (US AQI, 0 to 500). */
    class AirQuality {
        @SerializedName("aqi")
        var aqi: Int? = null
    }

    /** A text whose " H" and " M" units the daily header draws smaller. */
    class TemperatureDetail {
        @SerializedName("text")
        private var text: String? = null

        fun getText(): String? = text
    }
}
