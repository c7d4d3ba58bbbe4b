/*
 * Looks up the city for a coordinate with the platform Geocoder and returns it as a string. The
 * call blocks, so callers run it off the main thread. When no address, city or sublocality is
 * found, or any exception occurs, the empty default is returned.
 */
package app.location

import android.location.Geocoder
import android.location.Location
import app.work.constraints2.AppContext
import java.util.Locale

suspend fun reverseGeocode(location: Location): String {
        // 逆地理编码得到的城市名称
        var cityName = ""

        try {
            // Uses the first configured locale, or English when the locale list is empty.
            val geocoder = Geocoder(
                AppContext.get(),
                // 获取当前语言环境，然后获取对应的 Locale
                AppContext.get().resources.configuration.locales.let { locales ->
                if (locales.size() > 0) locales[0] else Locale.ENGLISH
            })
            // The synchronous overload asks for at most one address.
            @Suppress("DEPRECATION")
            val addresses = geocoder.getFromLocation(location.latitude, location.longitude, 1)

            if (!addresses.isNullOrEmpty()) {
                addresses[0]?.run {
                    val country = countryName
                    val state = adminArea
                    val city = locality
                    val subCity = subLocality
                    // Locality is preferred. Sublocality is the fallback when the locality is null
                    // or empty.
                    cityName = city ?: ""
                    if (cityName.isEmpty()) cityName = subCity ?: ""
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return cityName
    }
