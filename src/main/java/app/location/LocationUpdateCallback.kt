/*
 * Forwards fused-provider results to the owning FusedLocationHelper's current callbacks.
 * Synchronized methods keep deliveries from running at the same time.
 */
package app.location

import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult

internal class LocationUpdateCallback(
    private val owner: FusedLocationHelper
) : LocationCallback() {

    @Synchronized
    override fun onLocationResult(locationResult: LocationResult) {
        // A result with no position callback set unregisters this callback from the owner's
        // client. It then reports an acquisition error.
        if (owner.positionCallback == null) {
            owner.locationClient.removeLocationUpdates(this)
            owner.errorCallback?.invoke(LocationError.ERROR_WHILE_ACQUIRING_POSITION)
            return
        }

        // lastLocation may be null, and the position callback accepts a null Location.
        val position = locationResult.lastLocation
        owner.positionCallback?.invoke(position)
    }

    @Synchronized
    override fun onLocationAvailability(locationAvailability: LocationAvailability) {
        owner.errorCallback?.invoke(LocationError.LOCATION_SERVICES_DISABLED)
    }
}
