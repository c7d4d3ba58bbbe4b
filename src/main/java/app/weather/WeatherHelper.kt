/*
 * Keeps the weather feature's persisted state in KvStore: the temperature unit, the last location
 * and cycle times, a list of past requests matched by place, and the latest response with derived
 * display values. resolveLocationRequest runs before a fetch and ties the request to a stored one
 * within a kilometre. cacheWeatherResponse runs on a successful response: it updates that stored
 * request, fills derived fields and writes the response with its time. Those stored times drive
 * isCurrentWeatherStale and the hourly and weekly checks in refreshWeather. The remaining helpers
 * pick a background image and format dates, hours and unit symbols.
 */
package app.weather

import android.annotation.SuppressLint
import android.content.Context
import android.telephony.TelephonyManager
import analytics.InstallRecord
import app.account.SessionState
import api.WeatherBackground
import app.account.WeatherParticularsResponse
import app.account.RegionLocation as WeatherRequest
import app.work.constraints2.AppContext
import com.google.gson.reflect.TypeToken
import app.config.KvStore
import event.EventChannels
import app.locale.LocaleHelper
import app.location.LocationProvider
import app.weather.CurrentWeather
import app.weather.LocationInfo
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale
import java.util.TimeZone
import kotlin.math.atan2
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.random.Random

object WeatherHelper {
    val FAHRENHEIT_COUNTRIES = listOf(
        "BZ", "CYM", "KY", "PLW", "PW", "USA", "US", "BHS", "BS", "BLZ"
    )

    // 1 means Fahrenheit, any other value Celsius
    @JvmField
    var temperatureUnit = 1

    /**
     * Runs once per process. A stored unit always wins. Otherwise the SIM country, or the locale
     * country when there is no SIM country, decides whether Fahrenheit is stored.
     */
    init {
        if (!KvStore.contains("KEY_WEATHER_UNIT")) {
            val currentLocale = LocaleHelper.currentLocale

            val telephonyManager = AppContext.get().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?

            try {
                var countryIso = telephonyManager?.simCountryIso
                if (countryIso.isNullOrEmpty()) {
                    countryIso = currentLocale.country
                }
                // SIM country codes can be lowercase, and uppercasing with the fixed
                // Locale.ENGLISH makes, for example, us match US whatever the device language.
                if (!countryIso.isNullOrEmpty() && FAHRENHEIT_COUNTRIES.contains(countryIso.uppercase(Locale.ENGLISH))) {
                    KvStore.put(1, "KEY_WEATHER_UNIT")
                    temperatureUnit = 1
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }

            // Reads back what was stored; when no country matched, nothing was written and the
            // default 0 leaves Celsius in force.
            temperatureUnit = KvStore.getInt("KEY_WEATHER_UNIT", 0)
        } else {
            temperatureUnit = KvStore.getInt("KEY_WEATHER_UNIT", 0)
        }
    }

    /**
     * Converts and rounds to the nearest whole degree: 212 gives 180 × 5 / 9.0 = 100.0, shown as
     * 100, and 50 gives 10.
     */
    fun toCelsiusString(fahrenheit: Float): String =
        ((fahrenheit - 32) * 5 / 9.0).roundToInt().toString()

    fun setTemperatureUnit(unit: Int) {
        // An unchanged unit does nothing, with no store write and no event; a change is persisted
        // and then posted as an InstallRecord on the channel named after that class.
        if (temperatureUnit != unit) {
            temperatureUnit = unit
            KvStore.put(unit, "KEY_WEATHER_UNIT")
            EventChannels.of(InstallRecord::class.java.name).post(InstallRecord())
        }
    }

    /** Switches between Fahrenheit (1) and Celsius (0); the screens follow the posted change. */
    fun toggleUnit() = setTemperatureUnit(if (temperatureUnit == 1) 0 else 1)

    /**
     * Fills fields of weatherInfo in place before it is stored, so the cached copy carries them.
     * The id is compared with the e field of each cached request entry, and only the first equal
     * entry is updated.
     */
    fun cacheWeatherResponse(
        weatherInfo: WeatherParticularsResponse,
        id: Long
    ) {
        saveLocation(weatherInfo.d(), weatherInfo.e(), weatherInfo.f())

        if (KvStore.contains("KEY_WEATHER_CURR_REQ_CACHE")) {
            val reqCache = KvStore.getObjectOfType(
                "KEY_WEATHER_CURR_REQ_CACHE",
                object : TypeToken<ArrayList<WeatherRequest?>?>() {} )  as ArrayList<WeatherRequest>? ?: ArrayList()
            for (reqInfo in reqCache) {
                if (reqInfo.e == id) {
                    reqInfo.g(weatherInfo.e())
                    reqInfo.h(weatherInfo.f())
                    reqInfo.e(weatherInfo.d()?.b())
                    reqInfo.f(weatherInfo.d()?.c())
                    break
                }
            }
            KvStore.putCollection(reqCache, "KEY_WEATHER_CURR_REQ_CACHE")
        }

        // The g() value, or 0 when absent, goes into j of a(), of every c() entry and, in the loop
        // below, of every b() entry.
        weatherInfo.a()?.j = weatherInfo.g() ?: 0
        weatherInfo.c()?.forEach { c: CurrentWeather -> c.j = weatherInfo.g() ?: 0 }
        var coldest: CurrentWeather? = null
        var minValue = Int.MAX_VALUE.toFloat()
        var maxValue = Int.MIN_VALUE.toFloat()
        var alertCount = 0
        weatherInfo.b()?.apply {
            var first = true
            for (weather in this) {
                if (first) {
                    weatherInfo.a()?.f()?.j(weather.f()?.h() ?: 0f)
                    weatherInfo.a()?.f()?.i(weather.f()?.g() ?: 0f)
                    first = false
                }
                weather.j = weatherInfo.g() ?: 0
                val currTemp = weather.f()?.h() ?: 0f
                minValue = min(currTemp, minValue)
                maxValue = max(weather.f()?.g() ?: 0f, maxValue)
                // Compared with the running minimum, so coldest ends as the last entry holding the
                // lowest h(); a missing h() lowers the minimum to 0 but is never picked here.
                if (minValue == weather.f()?.h()) {
                    coldest = weather
                }
                weather.o()?.let {
                    if (it.e()) {
                        alertCount++
                    }
                }
            }
        }
        val tempMargin = 2f
        val tempOffset = minValue - tempMargin
        // Widens the span by 2 on each side. Lows down to 10 and highs up to 30 give offset 8 and
        // range 24, so every fraction below lies strictly between 0 and 1.
        val tempRange = maxValue + tempMargin - tempOffset

        weatherInfo.h = SessionState().also {
            it.session = coldest
            it.sessionVersion = alertCount
        }

        weatherInfo.b()?.forEach { weather: CurrentWeather ->
            // Relative position of each entry's low and high within the overall temperature range
            val tempLow = weather.f()?.h() ?: 0f
            val tempHigh = weather.f()?.g() ?: 0f
            // With those numbers, an entry from 10 to 30 gets k = 2/24 ≈ 0.08 and l = 22/24 ≈
            // 0.92.
            weather.k = (tempLow - tempOffset) / (tempRange * 1.0)
            weather.l = (tempHigh - tempOffset) / (tempRange * 1.0)
        }

        // Storing the current weather also resets KEY_CURRENT_WEATHER_TIME, which
        // isCurrentWeatherStale measures its hour from.
        cacheCurrentWeather(weatherInfo.a())

        KvStore.put(weatherInfo, "KEY_WEATHER_CACHE")
        KvStore.put(System.currentTimeMillis(), "KEY_WEATHER_CACHE_TIME")
    }

    /**
     * Remember the key built from the o()?.a() value and the night flag, together with the image
     * chosen for it. A later call with the same key then returns the same image rather than a new
     * random pick.
     */
    var lastKey = ""
    var lastValue = ""

    fun pickBackgroundImage(
        weather: CurrentWeather?,
        bgWeather: WeatherBackground?
    ): String {
        var random: String? = ""
        bgWeather ?: return ""
        weather ?: return ""
        val alertId = weather.o()?.a() ?: return ""
        val isNight = if (weather.s()) 1 else 0
        // Entries matching the day/night state win over the others
        var maxWeight = 0
        bgWeather.a()?.forEach { entry ->
            if (alertId == entry.a()) {
                var weight = 1
                val list = entry.b() ?: return@forEach
                if (isNight == entry.c()) {
                    weight = 2
                }
                // A later entry replaces the pick only with a higher weight, so among equal
                // weights the first matching entry with a list wins. A weight-1 match followed by
                // a weight-2 match ends with the second entry's image.
                if (maxWeight < weight) {
                    random = if ("$alertId$isNight" == lastKey) {
                        lastValue
                    } else {
                        list[Random.nextInt(list.size)]
                    }
                    maxWeight = weight
                }
            }
        }
        if (maxWeight > 0) {
            lastKey = "$alertId$isNight"
            lastValue = random!!
        }

        return random!!
    }

    @SuppressLint("SimpleDateFormat")
    fun createGmtFormat(offsetHours: Int, pattern: String): SimpleDateFormat {
        val simpleDateFormat = SimpleDateFormat(pattern)
        // Builds a custom zone ID: 5 gives GMT+5:00 and -3 gives GMT-3:00, since a negative number
        // already prints its own sign.
        simpleDateFormat.timeZone =
            TimeZone.getTimeZone("GMT" + (if (offsetHours >= 0) "+$offsetHours" else offsetHours.toString()) + ":00")
        return simpleDateFormat
    }

    fun getHourOfDay(offsetHours: Int, millis: Long): Int {
        // Formats millis as a two-digit hour in that offset's zone and parses it back: offset 2
        // with millis 0 gives 02, returned as 2. Any failure returns 0.
        return try {
            val dateFormat = createGmtFormat(offsetHours, "HH")
            val hour = dateFormat.format(millis)
            Integer.parseInt(hour)
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    /** The pattern of the date texts the weather screen shows. */
    const val DATE_PATTERN = "MM/dd"

    /** Today's date on this device, as the weather screen's date line shows it. */
    fun todayText(): String = SimpleDateFormat(DATE_PATTERN, Locale.getDefault()).format(System.currentTimeMillis())

    fun getTemperatureSymbol(): String =
        if (temperatureUnit == 1) "℉" else "℃"

    /** The unit symbol shown after a temperature. */
    fun tempUnit(): String = getTemperatureSymbol()

    /** True when the cached current weather is missing or stale and must be fetched. */
    fun shouldRefresh(): Boolean = isCurrentWeatherStale()

    /**
     * 3600000 ms is one hour; a missing cache or a missing time, read as 0, counts as stale.
     */
    fun isCurrentWeatherStale(): Boolean =
        !KvStore.contains("KEY_CURRENT_WEATHER") || System.currentTimeMillis() - KvStore.getLong(
            "KEY_CURRENT_WEATHER_TIME", 0L
        ) >= 3600000L

    // Haversine distance below one kilometre
    fun isWithinDistance(
        lat1: Double?,
        lon1: Double?,
        lat2: Double?,
        lon2: Double?
    ): Boolean {
        if (lon1 == null || lat1 == null || lat2 == null || lon2 == null) {
            return false
        }
        if (lat2 == lat1 && lon1 == lon2) {
            return true
        }
        val radLat1 = Math.toRadians(lat1 - lat2)
        val radLng1 = Math.toRadians(lon1 - lon2)
        val sinLat1 = Math.pow(sin(radLat1 / 2.0), 2.0)
        val cosLat2 = Math.cos(Math.toRadians(lat2))
        val cosLat1 = Math.cos(Math.toRadians(lat1))
        val sinLng1 = Math.pow(sin(radLng1 / 2.0), 2.0)
        val r = 6371
        val a23 = sinLat1 + cosLat2 * cosLat1 * sinLng1
        // For example, points 0.01° of latitude apart give about 1.11 km and return false, while
        // 0.005° gives about 0.56 km and returns true.
        return r * (2.0 * atan2(sqrt(a23), sqrt(1 - a23))) < 1
    }

    /**
     * Mutates requestForm in place. A stored request within a kilometre and at most a week old
     * gives it its values and its e field; otherwise requestForm is appended, stamped with the
     * current time. The resulting e field is what cacheWeatherResponse later receives as id
     * through the request ref.
     */
    fun resolveLocationRequest(
        requestForm: WeatherRequest
    ) {
        var isMatchFound = false

        // -1000.0 is what saveLocation stores for a missing coordinate, so only a request with a
        // real a() enters the cache; a null a() is treated the same way.
        if ((requestForm.a() ?: -1000.0) > -1000.0) {
            if (!KvStore.contains("KEY_WEATHER_CURR_REQ_CACHE")) {
                val requestCache = ArrayList<WeatherRequest>()
                requestForm.e = System.currentTimeMillis()
                requestCache.add(requestForm)
                KvStore.putCollection(requestCache, "KEY_WEATHER_CURR_REQ_CACHE")
            }

            val requestCache =
                KvStore.getObjectOfType(
                    "KEY_WEATHER_CURR_REQ_CACHE",
                    object : TypeToken<ArrayList<WeatherRequest?>?>() {}
                ) as ArrayList<WeatherRequest>? ?: ArrayList()
            try {
                val iterator = requestCache.iterator()
                while (iterator.hasNext()) {
                    var requestInfo = iterator.next()
                    // Entries older than a week are dropped
                    if (System.currentTimeMillis() - requestInfo.e <= 604800000L) {
                        if (isWithinDistance(
                                requestForm.a(),
                                requestForm.b(),
                                requestInfo.a(),
                                requestInfo.b()
                            )
                        ) {
                            // Copies the stored entry's a(), b(), c() and d() through e, f, g and
                            // h, and takes its e field, so nearby requests share one stored entry.
                            requestForm.e(requestInfo.a())
                            requestForm.f(requestInfo.b())
                            requestForm.g(requestInfo.c())
                            requestForm.h(requestInfo.d())
                            requestForm.e = requestInfo.e
                            isMatchFound = true
                            break
                        }
                    } else {
                        iterator.remove()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            if (!isMatchFound) {
                // An unmatched request is stamped and appended. The list is written back in both
                // cases, which also saves any removals made by the loop.
                requestForm.e = System.currentTimeMillis()
                requestCache.add(requestForm)
            }

            KvStore.putCollection(requestCache, "KEY_WEATHER_CURR_REQ_CACHE")
        }

        if ((requestForm.a() ?: -1000.0) < -999.0) {
            requestForm.e(null)
            requestForm.f(null)
        }
    }

    fun saveLocation(
        weatherInfo: LocationInfo?,
        nextCycleUtc: Long?,
        updateCycleUtc: Long?
    ) {
        // A missing latitude or longitude is stored as -1000.0 and a missing city as an empty
        // string; with no location at all, the stored values stay as they were.
        if (weatherInfo != null) {
            val lat = weatherInfo.b()
            val lon = weatherInfo.c()
            KvStore.put(lat ?: -1000.0, "KEY_LAST_LOC_LAT")
            KvStore.put(lon ?: -1000.0, "KEY_LAST_LOC_LON")
            val city = weatherInfo.a()
            KvStore.put(city ?: "", "KEY_LAST_LOC_CITY")
        }
        LocationProvider.saveCycleTimes(nextCycleUtc, updateCycleUtc)
    }

    fun cacheCurrentWeather(weatherInfo: CurrentWeather?) {
        if (weatherInfo == null) {
            return
        }
        KvStore.put(weatherInfo, "KEY_CURRENT_WEATHER")
        KvStore.put(System.currentTimeMillis(), "KEY_CURRENT_WEATHER_TIME")
    }
}
