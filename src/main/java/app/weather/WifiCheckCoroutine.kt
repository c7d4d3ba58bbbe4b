/*
 * After one second, polls the active network each second until it reports internet and validated
 * capabilities. It then logs an analytics event and relaunches the activity. If the activity
 * finishes first, it cancels refreshJob and returns without relaunching.
 */
package app.weather

import android.net.ConnectivityManager
import analytics.Analytics
import app.work.constraints2.AppContext
import com.ai.king.browser.weather.WeatherActivity
import kotlinx.coroutines.delay

suspend fun wifiCheckCoroutine(activity: WeatherActivity) {
    delay(1000L)
    while (true) {
        if (activity.isFinishing || activity.isDestroyed) {
            activity.refreshJob?.cancel()
            return
        }
        val context = AppContext.get()
        val connectivityManager =
            context.getSystemService("connectivity") as ConnectivityManager
        val activeNetwork = connectivityManager.getActiveNetwork()
        // With no active network, capabilities stays null and the loop waits another second.
        val capabilities = activeNetwork?.let {
            connectivityManager.getNetworkCapabilities(it)
        }
        if (capabilities != null) {
            // 12 = NET_CAPABILITY_INTERNET, 16 = NET_CAPABILITY_VALIDATED
            val hasInternet = capabilities.hasCapability(12)
            val hasValidated = capabilities.hasCapability(16)
            // Both capabilities are required, so a connected but unvalidated network keeps the
            // loop polling.
            if (hasInternet && hasValidated) break
        }
        delay(1000L)
    }
    Analytics.reportEvent("KiB_Wifi_Switch_Opened")
    WeatherActivity.relaunchAfterDelay(activity)
}
