package app.location

import android.location.LocationManager
import androidx.core.location.LocationManagerCompat

/** Whether the device's location is switched on. */
internal object LocationEnabledChecker {
    fun isLocationEnabled(locationManager: LocationManager): Boolean =
        LocationManagerCompat.isLocationEnabled(locationManager)
}
