package app.weather

import com.ai.king.browser.weather.WeatherActivity

import analytics.Analytics
import app.location.LocationProvider
import kotlinx.coroutines.delay

/**
 * Polls once a second until location is enabled, then reports it and lets the activity continue.
 * Cancels the activity's job instead when the activity is finishing or destroyed.
 */
suspend fun checkGpsPermission(activity: WeatherActivity) {
    // The first check happens only after one second.
    delay(1000L)

    while (true) {
        // When the activity is gone, refreshJob is cancelled and nothing is reported.
        if (activity.isFinishing || activity.isDestroyed) {
            activity.refreshJob?.cancel()
            return
        }
        if (LocationProvider.isLocationEnabled(activity)) {
            break
        }
        delay(1000L)
    }

    // Reached only once location is enabled.
    Analytics.reportEvent("KiB_GPS_Permission_Opened")
    WeatherActivity.relaunchAfterDelay(activity)
}
