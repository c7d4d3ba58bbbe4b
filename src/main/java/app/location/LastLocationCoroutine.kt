/*
 * Reverse-geocodes a location on the IO dispatcher and stores the city name in PrefsStore. Only
 * then does it pass the unchanged location to the consumer.
 */
package app.location

import android.location.Location
import app.config.PrefsStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

suspend fun CoroutineScope.resolveCityName(
    result: Location,
    consumer: (Location) -> Unit
) {
    val cityNameDeferred = async(Dispatchers.IO) {
        reverseGeocode(result)
    }

    PrefsStore.put(cityNameDeferred.await(), "KEY_LAST_LOC_CITY")

    consumer(result)
}
