/*
 * Refreshes the current weather for a state holder. When the stored weather is stale, it requests
 * fresh data from the service for the device's coordinates. Otherwise it republishes the cached
 * value from the key-value store. WeatherRefresher wraps the same call so it can be launched as a
 * coroutine block.
 */
package app.navi

import app.account.RegionLocation
import app.account.ServiceLocator
import app.background.ErrorHandlerTask
import app.background.catch
import app.config.KvStore
import app.location.LocationProvider
import app.service.ResultCollector
import app.weather.WeatherHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import app.weather.CurrentWeather

/**
 * 更新当前天气信息
 */
suspend fun refreshWeather(favoriteManager: ScanState) {
    val currentTime = System.currentTimeMillis()
    // 500 毫秒内不重复刷新
    if (currentTime - favoriteManager.lastRefreshTime < 500) {
        return
    }
    
    val location = LocationProvider.coordinates()
    val version = LocationProvider.versions()
    
    if (WeatherHelper.isCurrentWeatherStale()) {
        favoriteManager.lastRefreshTime = System.currentTimeMillis()
        val request = RegionLocation(location.first, location.second, version.first, version.second)
        WeatherHelper.resolveLocationRequest(request)
        
        // The upstream fetch runs on the IO dispatcher. Failures go to the catch handler, and each
        // emitted value goes to a ResultCollector bound to this state.
        ServiceLocator.service().fetchWeather(request)
            .flowOn(Dispatchers.IO)
            .catch(ErrorHandlerTask(15, null))
            .collect(
                ResultCollector(
                    favoriteManager,
                    8
                )
            )
    } else {
        // 使用缓存的天气
        favoriteManager.weatherSink.update(
            KvStore.getObject(
                CurrentWeather::class.java,
                "KEY_CURRENT_WEATHER"
            )
        )
    }
}

/** The launchable form of [refreshWeather]; the continuation argument is unused. */
class WeatherRefresher(private val model: NavViewModel, @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?) :
    suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = refreshWeather(model)
}
