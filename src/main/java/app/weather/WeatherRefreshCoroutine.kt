/*
 * Refreshes the view model's weather data under its mutex, so only one refresh runs at a time. A
 * request is built from the last coordinates and cycle times and resolved against the stored
 * request list. Then either weather and alerts are fetched on the IO dispatcher, or the cached
 * response and alerts are posted to the view model. Backgrounds follow the same pattern on a
 * weekly cycle.
 */
package app.weather

import app.account.ServiceLocator
import app.account.LocationAlerts as WeatherAlertData
import app.weather.WeatherFlow as WeatherResponseFlow
import app.weather.WeatherCollector as WeatherResultCollector
import api.WeatherBackground
import app.account.WeatherParticularsResponse
import app.account.RegionLocation as WeatherRequest
import app.config.KvStore
import handlers.FlowHandler
import app.location.LocationProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.sync.withLock
import java.util.Calendar
import kotlin.jvm.internal.Ref

suspend fun WeatherViewModel.refreshWeather() {
    mutex.withLock {
        val lastCacheTime = KvStore.getLong("KEY_WEATHER_CACHE_TIME", 0L)
        val lastCacheCal = Calendar.getInstance().apply { timeInMillis = lastCacheTime }

        val coordinates = LocationProvider.getLastCoordinates()
        val location = LocationProvider.getCycleTimes()
        // The ref holds the same request object that resolveLocationRequest updates, so whatever
        // receives the ref sees the resolved values.
        val requestRef = Ref.ObjectRef<WeatherRequest>()
        val reqInfo = WeatherRequest(
            coordinates.first,
            coordinates.second,
            location.first,
            location.second
        )
        requestRef.element = reqInfo

        // Reuse the stored request made near the same place, or store this one
        WeatherHelper.resolveLocationRequest(reqInfo)

        // The cache is used only when it is at most an hour old and from the current hour
        val shouldRetrieveWeather: Boolean = !(reqInfo.c() != 0L
            && KvStore.contains("KEY_WEATHER_CACHE")
            && System.currentTimeMillis() - lastCacheTime <= 3600000L
            && Calendar.getInstance().get(Calendar.HOUR_OF_DAY) == lastCacheCal.get(Calendar.HOUR_OF_DAY))

        // A c() of 0 also forces a fetch. A cache written at 10:50 is refetched at 11:05, though
        // only 15 minutes old, because the hour has changed.
        if (shouldRetrieveWeather) {
            vl.i_2(
                WeatherResponseFlow(ServiceLocator.getService().getWeather(reqInfo), this, requestRef)
                    .flowOn(Dispatchers.IO),
                FlowHandler(21, null)
            ).collect(WeatherResultCollector(this, 0))

            // Alerts are fetched only after the weather flow has been fully collected.
            vl.i_2(
                ServiceLocator.getService().getWeatherAlerts(reqInfo).flowOn(Dispatchers.IO),
                FlowHandler(22, null)
            ).collect(WeatherResultCollector(this, 1))
        } else if (KvStore.contains("KEY_WEATHER_CACHE")) {
            val cachedWeather =
                KvStore.getObject(WeatherParticularsResponse::class.java, "KEY_WEATHER_CACHE") as WeatherParticularsResponse?
            if (cachedWeather == null) {
                // An unreadable cache is removed, so the next refresh finds none and fetches.
                KvStore.remove("KEY_WEATHER_CACHE")
            }
            if (cachedWeather != null) {
                weatherInfo.postValue(cachedWeather.a())
                hourlyData.postValue(cachedWeather.b())
                dailyData.postValue(cachedWeather.c())
                airData.postValue(cachedWeather.d())
                locationInfo.postValue(cachedWeather.h)
            }
            val alertData: WeatherAlertData? =
                KvStore.getObject(WeatherAlertData::class.java, "KEY_WEATHER_ALERT_CACHE") as WeatherAlertData?
            if (alertData == null) {
                KvStore.remove("KEY_WEATHER_ALERT_CACHE")
            }
            // Posted even when null, which clears any earlier alerts.
            this.alertData.postValue(alertData)
        }

        // Runs on both paths while the lock is still held.
        refreshBackground()
    }
}

/**
 * Posts the cached backgrounds while they are at most 604800000 ms old, removing an unreadable
 * entry so the next call fetches. Otherwise it fetches them and collects with
 * WeatherResultCollector mode 2.
 */
private suspend fun WeatherViewModel.refreshBackground() {
    // Backgrounds are fetched again after a week
    if (KvStore.contains("KEY_WEATHERBG_CACHE")
        && System.currentTimeMillis() - KvStore.getLong(
            "KEY_WEATHERBG_CACHE_TIME",
            0L
        ) <= 604800000L
    ) {
        val weatherBg =
            KvStore.getObject(WeatherBackground::class.java, "KEY_WEATHERBG_CACHE") as WeatherBackground?
        if (weatherBg == null) {
            KvStore.remove("KEY_WEATHERBG_CACHE")
        }
        backgroundData.postValue(weatherBg)
    } else {
        vl.i_2(
            ServiceLocator.getService().getWeatherBackgrounds(com.facebook.login.v_2.s())
                .flowOn(Dispatchers.IO),
            FlowHandler(23, null)
        ).collect(WeatherResultCollector(this, 2))
    }
}
