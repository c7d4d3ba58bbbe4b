/*
 * Builds the weather push notification and decides whether one may be shown. createWeatherPush
 * first refreshes weather alerts, at most once every three hours. It then applies the daytime and
 * once-a-day gate, loads the background-image catalogue and the current weather, and passes the
 * result to buildNotification. Each data source is read from a timestamped PrefsStore cache while
 * that cache is fresh, and fetched over the network otherwise. buildNotification fills three
 * RemoteViews layouts and wraps them in a NotifyContent. Both the execute() calls and the Glide
 * get() block the calling thread until they finish.
 */
package app.notification

import com.bumptech.glide.Glide
import android.content.res.Resources
import android.graphics.Bitmap
import android.os.Build
import android.view.View
import android.widget.RemoteViews
import app.account.ApiResponse
import app.account.SearchResults
import app.account.ServiceLocator
import app.account.WeatherParticularsResponse
import analytics.Analytics
import app.analytics.AnalyticsEvents
import app.config.PrefsStore
import app.config.ScreenUtils
import app.notify.service.NotifyConstants
import app.notify.service.NotifyContent
import com.ai.king.browser.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Singleton, so weatherBitmap and padding are shared by every call.
 */
object WeatherNotifier {
    /**
     * Holds the last bitmap that buildNotification loaded successfully. It is overwritten only on
     * success, so an empty URL or a failed load leaves the previous bitmap in place.
     */
    var weatherBitmap: Bitmap? = null

    /**
     * With force set, the daytime and once-per-day gate is skipped. Returns null when that gate
     * blocks, when the cached weather cannot be read, or when the weather fetch fails or lacks
     * hours or current data. An alert found during this call produces the warning variant, which
     * does not use up the daily slot.
     */
    fun createWeatherPush(force: Boolean): NotifyContent? {
        // k is a coordinate pair and r a region pair; they are passed to RegionLocation in first,
        // second order.
        val k = app.location.LocationProvider.getCoordinates()
        val r = app.location.LocationProvider.getRegion()
        val rl = app.account.RegionLocation(
            k.first,
            k.second,
            r.first,
            r.second,
        )
        // Runs before rl is used in any request below.
        app.weather.WeatherHelper.resolveLocationRequest(rl)
        // Becomes true only when alerts are fetched during this call and the list is non-empty.
        // While the fetch is throttled it stays false, even if earlier alerts are cached.
        var hasGetRecent = false
        // The throttle is 3 × 60 × 60 × 1000 = 10,800,000 ms. The default of 0 makes the first
        // call always fetch.
        if (System.currentTimeMillis() - PrefsStore.getLong(
                "LAST_GET_WARNING_WEATHER",
                0L
            ) > 3 * 60 * 60 * 1000L
        ) {
            try {
                val alertRes = ServiceLocator.getService().fetchAlerts(rl).execute()
                val resJson = alertRes.body() as? ApiResponse<*>
                // Only code 0 with non-null data counts as success. Any other answer leaves
                // LAST_GET_WARNING_WEATHER untouched, so the next call retries.
                if (resJson != null && resJson.code == 0 && resJson.data != null) {
                    val alertW =
                        (resJson.data as? app.account.LocationAlerts)
                    if (alertW != null) {
                        if (alertW.alerts != null && !alertW.alerts.isNullOrEmpty()) {
                            hasGetRecent = true
                        }
                        // The cache and both timestamps are written whenever the data parses as
                        // LocationAlerts, even with an empty alert list. An empty answer therefore
                        // still restarts the three-hour throttle.
                        PrefsStore.put(alertW, "KEY_WEATHER_ALERT_CACHE")
                        PrefsStore.put(
                            System.currentTimeMillis(),
                            "KEY_WEATHER_ALERT_CACHE_TIME"
                        )
                        PrefsStore.put(
                            System.currentTimeMillis(),
                            "LAST_GET_WARNING_WEATHER"
                        )
                    }
                }
            } catch (e: Exception) {
                // A failed alert fetch is logged and ignored; the flow continues as if there were
                // no alert.
                e.printStackTrace()
            }
        }
        // Without an alert, the daily push is only shown once a day during daytime
        if (!force) {
            if (!hasGetRecent) {
                // The range 7..17 is inclusive, so 17:59 passes and 18:00 returns null.
                val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
                if (hour !in 7..17) {
                    return null
                }
                val todayDate = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
                // Only the day of month is stored, and it is written only when a non-alert push is
                // built. The default 0 never equals a real day (1 to 31), so the first check
                // always passes.
                val saveDate = PrefsStore.getInt("KEY_WEATHER_PUSH_TODAY_DATE", 0)
                if (todayDate == saveDate) {
                    return null
                }
            }
        }

        // May stay null; pickBackgroundImage then receives null as bgWeather.
        var responseBg: SearchResults? = null
        // Reused for up to 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms after it was stored.
        if (PrefsStore.contains2("KEY_WEATHERBG_CACHE") &&
            System.currentTimeMillis() - PrefsStore.getLong(
                "KEY_WEATHERBG_CACHE_TIME",
                0L
            ) <= 7 * 24 * 60 * 60 * 1000L
        ) {
            responseBg = PrefsStore.getObject(
                SearchResults::class.java,
                "KEY_WEATHERBG_CACHE"
            )
            // An unreadable cache entry is removed so the next call fetches again. This call goes
            // on without a background.
            if (responseBg == null) {
                PrefsStore.remove("KEY_WEATHERBG_CACHE")
            }
        } else {
            try {
                val bgRes = ServiceLocator.getService().fetchBackground(
                    com.facebook.login.v_2.s()
                )
                    .execute()
                val bgJson = bgRes.body() as? ApiResponse<*>
                if (bgJson != null && bgJson.code == 0 && bgJson.data != null) {
                    responseBg =
                        (bgJson.data as? SearchResults)
                    if (responseBg != null) {
                        PrefsStore.put(
                            responseBg,
                            "KEY_WEATHERBG_CACHE"
                        )
                        PrefsStore.put(
                            System.currentTimeMillis(),
                            "KEY_WEATHERBG_CACHE_TIME"
                        )
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Any failure clears responseBg, and the weather push continues without background
                // data.
                responseBg = null
            }
        }

        val saveTime =
            PrefsStore.getLong("KEY_WEATHER_CACHE_TIME", 0L)
        // c carries the cache time so its hour can be compared below. For example, weather saved
        // at 10:50 is not reused at 11:10: less than an hour has passed, but the hour differs. A
        // saveTime of 0 puts c at the epoch.
        val c = Calendar.getInstance()
        c.timeInMillis = saveTime
        // The cached weather is reused within the same hour
        if (PrefsStore.contains2("KEY_WEATHER_CACHE") && System.currentTimeMillis() - saveTime <= 60 * 60 * 1000 && Calendar.getInstance()
                .get(Calendar.HOUR_OF_DAY) == c.get(
                Calendar.HOUR_OF_DAY
            )
        ) {

            val weatherResponse =
                PrefsStore.getObject(
                    app.account.WeatherParticularsResponse::class.java,
                    "KEY_WEATHER_CACHE"
                )
            // Unlike the background cache, an unreadable weather cache ends this call with null
            // instead of falling back to the network.
            if (weatherResponse == null) {
                PrefsStore.remove("KEY_WEATHER_CACHE")
                return null
            }
            // The returned string controls buildNotification. A non-empty URL triggers the Glide
            // load and the bgIconResId icons; an empty one keeps iconResId.
            val imageUrl = app.weather.WeatherHelper.pickBackgroundImage(
                weather = weatherResponse?.current,
                bgWeather = responseBg
            )
            // The alert branch does not write KEY_WEATHER_PUSH_TODAY_DATE, so an alert push does
            // not block the day's regular push.
            if (hasGetRecent) {
                val n = buildNotification(
                    true,
                    weatherResponse.location,
                    weatherResponse.current,
                    weatherResponse.hoursList,
                    imageUrl,
                )
                analytics.Analytics.reportEventWithArg(
                    "Kib_push_show",
                    "warmweather"
                )
                app.analytics.AnalyticsEvents.reportSecondId(
                    Analytics.helper,
                    "warmweather"
                )
                return n
            } else {
                val n = buildNotification(
                    false,
                    weatherResponse.location,
                    weatherResponse.current,
                    weatherResponse.hoursList,
                    imageUrl,
                )
                // Recording today's day of month makes later non-forced calls today return null
                // unless an alert is found.
                val todayDate = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
                PrefsStore.put(todayDate, "KEY_WEATHER_PUSH_TODAY_DATE")
                analytics.Analytics.reportEventWithArg(
                    "Kib_push_show",
                    "todayweather"
                )
                app.analytics.AnalyticsEvents.reportSecondId(
                    Analytics.helper,
                    "todayweather"
                )
                return n
            }
        }

        // Reached only when the weather cache is missing, older than an hour, or from a different
        // hour.
        try {
            val response =
                ServiceLocator.getService().fetchParticularsRx(rl)
                    .execute()
            val apiResponse = response.body() as? ApiResponse<*>
            if (apiResponse != null && apiResponse.code == 0 && apiResponse.data != null) {
                val weatherResponse =
                    (apiResponse.data as? WeatherParticularsResponse)
                // Both hoursList and current are required. Otherwise nothing is cached and the
                // method falls through to return null.
                if (weatherResponse?.hoursList != null && weatherResponse.current != null) {
                    if (weatherResponse != null) {
                        // The response is cached before the notification is built and the events
                        // are reported.
                        app.weather.WeatherHelper.cacheWeatherResponse(
                            weatherResponse,
                            rl.lastUpdated
                        )
                    }
                    val imageUrl = app.weather.WeatherHelper.pickBackgroundImage(
                        weather = weatherResponse?.current,
                        bgWeather = responseBg
                    )
                    if (hasGetRecent && weatherResponse != null) {
                        val n = buildNotification(
                            true,
                            weatherResponse.location,
                            weatherResponse.current,
                            weatherResponse.hoursList,
                            imageUrl
                        )
                        analytics.Analytics.reportEventWithArg(
                            "Kib_push_show",
                            "warmweather"
                        )
                        AnalyticsEvents.reportSecondId(Analytics.helper, "warmweather")
                        return n
                    } else {
                        // weatherResponse is already known to be non-null from the check above, so
                        // let always runs and n is non-null.
                        val n = weatherResponse?.let {
                            buildNotification(
                                false,
                                it.location,
                                weatherResponse?.current,
                                weatherResponse?.hoursList,
                                imageUrl
                            )
                        }
                        val todayDate = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
                        PrefsStore.put(todayDate, "KEY_WEATHER_PUSH_TODAY_DATE")
                        analytics.Analytics.reportEventWithArg(
                            "Kib_push_show",
                            "todayweather"
                        )
                        app.analytics.AnalyticsEvents.reportSecondId(
                            Analytics.helper,
                            "todayweather"
                        )
                        return n
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Reached when the request throws, returns a non-zero code, or returns incomplete data.
        return null
    }

    /**
     * Converted from 12 dp once, when the object is first initialised.
     */
    val padding = ScreenUtils.dpToPx(12)

    /**
     * Fills three layouts from the same data and blocks while the background bitmap downloads.
     * Called from both the cache path and the network path of createWeatherPush, with
     * isWarnWeather selecting the alert variant.
     */
    fun buildNotification(
        isWarnWeather: Boolean, location: app.weather.LocationInfo?,
        current: app.weather.CurrentWeather?,
        hoursList: ArrayList<app.weather.CurrentWeather>?, imageUrl: String
    ): NotifyContent {
        val c = app.work.constraints2.AppContext.getContext()
        val remoteViewsTall = RemoteViews(c.packageName, R.layout.notification_weather_big)
        val remoteViewsMedium = RemoteViews(c.packageName, R.layout.notification_weather)
        val remoteViewsSmall = RemoteViews(c.packageName, R.layout.notification_temp)
        // On API 33 and above, the name view is hidden in the tall layout when
        // DeviceCheck.isSupported() is false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !app.device.DeviceCheck.isSupported()) {
            remoteViewsTall.setViewVisibility(R.id.name, View.GONE)
        }

        // Side padding is applied to the tall and medium roots below API 31, and on any level when
        // isSupported() is true.
        if (Build.VERSION.SDK_INT < 31 || app.device.DeviceCheck.isSupported()) {
            remoteViewsTall.setViewPadding(R.id.root, padding, 0, padding, 0)
            remoteViewsMedium.setViewPadding(R.id.root, padding, 0, padding, 0)
        }

        var bmp: Bitmap? = null
        if (imageUrl.isNotEmpty()) {
            try {
                val futureTarget =
                    Glide.get(c).requestManagerRetriever
                        .get(c)
                        .asBitmap()
                        .load(imageUrl)
                // The load is sized to the full screen width by 222 dp, and get() waits for it to
                // finish.
                bmp = futureTarget
                    .submit(
                        Resources.getSystem().displayMetrics.widthPixels,
                        ScreenUtils.dpToPx(222),
                    )
                    .get()

                // Any load exception is swallowed, leaving bmp null, so weather_bg is not set
                // below.
                weatherBitmap = bmp

            } catch (e: Exception) {
            }
        }


        // Array order fixes k: 0 is medium, 1 is tall and 2 is small. Every k check below depends
        // on this order.
        val remArray = arrayOf(remoteViewsMedium, remoteViewsTall, remoteViewsSmall)
        var index = 0
        remArray.forEach {
            var curView = it
            // k keeps the position before index is incremented below, so it stays valid for the
            // rest of the loop body.
            val k = index
            // On API 31 and above, when the navigator is enabled, five views are hidden on medium
            // and tall only. The text set on them below is still written.
            if (Build.VERSION.SDK_INT >= 31 && index != 2) {
                if (app.workdb.ActivityNavigator.isEnabled()) {
                    app.workdb.ActivityNavigator.getNavigator(c)
                        .hideView(curView, R.id.temerature)
                    app.workdb.ActivityNavigator.getNavigator(c)
                        .hideView(curView, R.id.temerature_symbol)
                    app.workdb.ActivityNavigator.getNavigator(c)
                        .hideView(curView, R.id.location)
                    app.workdb.ActivityNavigator.getNavigator(c)
                        .hideView(curView, R.id.temperature_range)
                    app.workdb.ActivityNavigator.getNavigator(c)
                        .hideView(curView, R.id.description)
                }
            }
            index += 1
            if (current != null) {
                curView.setTextViewText(R.id.temerature, current.temperature)
                curView.setTextViewText(
                    R.id.temerature_symbol,
                    app.weather.WeatherHelper.getTemperatureSymbol()
                )
                // The warning view is shown for an alert push or when current.isCurrentLocation is
                // true.
                curView.setViewVisibility(
                    R.id.warning,
                    if (isWarnWeather || current?.isCurrentLocation == true) View.VISIBLE else View.GONE
                )
                val locationname1 = location?.name ?: ""
                curView.setTextViewText(R.id.location, locationname1)
                if (k == 2) {
                    // Only the small view appends the time, as the AM/PM marker, two spaces, then
                    // 12-hour time in the default locale. For example, max 28, min 19 at 15:45
                    // gives "28°/19° PM  03:45".
                    val sdf = SimpleDateFormat("a  hh:mm")
                    val formatted = sdf.format(Date())
                    curView.setTextViewText(
                        R.id.temperature_range,
                        "${current.maxTemp}°/${current.minTemp}° $formatted"
                    )

                } else {
                    // The medium and tall views put the unit symbol after both numbers and show no
                    // time.
                    curView.setTextViewText(
                        R.id.temperature_range,
                        "${current.maxTemp}${app.weather.WeatherHelper.getTemperatureSymbol()}/${current.minTemp}${app.weather.WeatherHelper.getTemperatureSymbol()}"
                    )

                }


                // The medium view always uses iconResId. Tall and small switch to bgIconResId
                // whenever an image URL exists, even if the bitmap load failed.
                if (k == 0) {
                    curView.setImageViewResource(R.id.current_icon, current.iconResId)
                } else {
                    if (imageUrl.isNotEmpty()) {
                        curView.setImageViewResource(R.id.current_icon, current.bgIconResId)
                    } else {
                        curView.setImageViewResource(R.id.current_icon, current.iconResId)
                    }
                }
                // Empty when the current weather carries no alert.
                curView.setTextViewText(
                    R.id.description,
                    current.alert?.description ?: ""
                )

            }
            // Only the small view shows hourly slots, using hoursList entries 1 to 5 and skipping
            // entry 0. With 3 entries, only hour1 and hour2 are filled; the remaining slots keep
            // their layout defaults.
            if (k == 2 && hoursList != null) {
                if (hoursList.size > 1) {
                    val hour1 =
                        hoursList[1]
                    // The offset is integer-divided to whole hours, so 19800 s becomes 5. The
                    // entry's time is converted from seconds to milliseconds.
                    curView.setTextViewText(
                        R.id.hour1, app.weather.WeatherHelper.getHourOfDay(
                            (current?.timezoneOffset ?: 0) / 3600, 1000L * (hour1.time
                                ?: 0L)
                        ).toString() + "H"
                    )
                    curView.setTextViewText(R.id.h1temperature, hour1.temperature + "°")
                    if (imageUrl.isNotEmpty()) {
                        curView.setImageViewResource(R.id.h1icon, hour1.bgIconResId)
                    } else {
                        curView.setImageViewResource(R.id.h1icon, hour1.iconResId)
                    }
                }

                if (hoursList.size > 2) {
                    val hour2 =
                        hoursList[2]
                    curView.setTextViewText(
                        R.id.hour2, app.weather.WeatherHelper.getHourOfDay(
                            (current?.timezoneOffset ?: 0) / 3600, 1000L * (hour2.time
                                ?: 0L)
                        ).toString() + "H"
                    )
                    curView.setTextViewText(R.id.h2temperature, hour2.temperature + "°")
                    if (imageUrl.isNotEmpty()) {
                        curView.setImageViewResource(R.id.h2icon, hour2.bgIconResId)
                    } else {
                        curView.setImageViewResource(R.id.h2icon, hour2.iconResId)
                    }
                }

                if (hoursList.size > 3) {
                    val hour3 =
                        hoursList[3]
                    curView.setTextViewText(
                        R.id.hour3, app.weather.WeatherHelper.getHourOfDay(
                            (current?.timezoneOffset ?: 0) / 3600, 1000L * (hour3.time
                                ?: 0L)
                        ).toString() + "H"
                    )
                    curView.setTextViewText(R.id.h3temperature, hour3.temperature + "°")
                    if (imageUrl.isNotEmpty()) {
                        curView.setImageViewResource(R.id.h3icon, hour3.bgIconResId)
                    } else {
                        curView.setImageViewResource(R.id.h3icon, hour3.iconResId)
                    }
                }

                if (hoursList.size > 4) {
                    val hour4 =
                        hoursList[4]
                    curView.setTextViewText(
                        R.id.hour4, app.weather.WeatherHelper.getHourOfDay(
                            (current?.timezoneOffset ?: 0) / 3600, 1000L * (hour4.time
                                ?: 0L)
                        ).toString() + "H"
                    )
                    curView.setTextViewText(R.id.h4temperature, hour4.temperature + "°")
                    if (imageUrl.isNotEmpty()) {
                        curView.setImageViewResource(R.id.h4icon, hour4.bgIconResId)
                    } else {
                        curView.setImageViewResource(R.id.h4icon, hour4.iconResId)
                    }
                }

                if (hoursList.size > 5) {
                    val hour5 =
                        hoursList[5]
                    curView.setTextViewText(
                        R.id.hour5, app.weather.WeatherHelper.getHourOfDay(
                            (current?.timezoneOffset ?: 0) / 3600, 1000L * (hour5.time
                                ?: 0L)
                        ).toString() + "H"
                    )
                    curView.setTextViewText(R.id.h5temperature, hour5.temperature + "°")
                    if (imageUrl.isNotEmpty()) {
                        curView.setImageViewResource(R.id.h5icon, hour5.bgIconResId)
                    } else {
                        curView.setImageViewResource(R.id.h5icon, hour5.iconResId)
                    }
                }
            }
            // Every layout gets the same click intent on its root. The final argument is "1" for
            // an alert push and "0" otherwise.
            curView.setOnClickPendingIntent(
                R.id.root,
                NotifyConstants.buildPendingIntent(
                    NotifyConstants.typeWeather,
                    0,
                    NotifyConstants.typeAlertD, NotifyConstants.delayShort +
                            NotifyConstants.typeAlertD, if (isWarnWeather) "1" else "0"
                )
            )

            // The background bitmap goes on the tall and small views only, never the medium one. A
            // recycled bitmap is skipped.
            if (k != 0) {
                if (bmp != null && !bmp!!.isRecycled) {
                    curView.setImageViewBitmap(R.id.weather_bg, bmp)
                }
            }
        }
        // On API 31 and above, the medium layout fills both larger slots and the tall layout goes
        // unused. Below 31, the tall layout takes those slots.
        if (Build.VERSION.SDK_INT >= 31) {
            return NotifyContent(
                NotifyConstants.typeAlertD,
                c.getString(2131821284),
                remoteViewsSmall,
                remoteViewsMedium,
                remoteViewsMedium,
                "weather",
            )
        }
        return NotifyContent(
            NotifyConstants.typeAlertD,
            c.getString(2131821284),
            remoteViewsSmall,
            remoteViewsTall,
            remoteViewsTall,
            "weather",
        )
    }
}
