/*
 * After a 500 ms pause, re-checks location permission unless the activity is finishing or
 * destroyed.
 */
package app.weather

import com.ai.king.browser.weather.WeatherActivity
import kotlinx.coroutines.delay

suspend fun delayedRefreshCoroutine(activity: WeatherActivity) {
    delay(500L)
    if (!activity.isFinishing && !activity.isDestroyed) {
        WeatherActivity.checkLocationPermission(activity, false)
    }
}
