package app.weather

import com.ai.king.browser.weather.WeatherActivity
import kotlinx.coroutines.CoroutineScope

/** The wait for GPS to be switched on ([checkGpsPermission]) as a launchable block, in the callers' shape. */
class GpsPermissionChecker(private val activity: WeatherActivity, continuation: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = checkGpsPermission(activity)
}

/** The wait for a working network ([wifiCheckCoroutine]) as a launchable block, in the callers' shape. */
class WifiCheckCoroutine(private val activity: WeatherActivity, continuation: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = wifiCheckCoroutine(activity)
}
