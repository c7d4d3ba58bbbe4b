/*
 * Gets location through the platform LocationManager. requestLocation checks that location is
 * enabled and picks a provider. It then registers this object as listener on the main looper with
 * no time or distance limits. onLocationChanged filters every fix by age and accuracy before
 * forwarding it. A disabled or out-of-service current provider removes updates and reports an
 * error. The fields isRequesting, currentProvider and lastLocation are shared across these
 * callbacks.
 */
package app.location

import android.app.Activity
import android.content.Context
import android.location.Criteria
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.location.LocationProvider
import android.os.Bundle
import android.os.Looper
import analytics.ActionHandler
import app.callbacks.ActionCallback
import app.ui.action.DispatchAction

/**
 * Implements the location helper with the standard Android
 * location framework.
 */
internal class SystemLocationHelper(
    private val context: Context
) : LocationListener, LocationHelper {

    private val locationManager: LocationManager? = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    /**
     * True from a successful requestLocation until stopUpdates. onProviderDisabled removes updates
     * only while it is set.
     */
    private var isRequesting = false
    private var currentProvider: String? = null
    /**
     * The last accepted fix, which later fixes are compared against. stopUpdates does not clear
     * it, so comparisons carry over into later requests.
     */
    private var lastLocation: Location? = null

    private var positionCallback: ((Location) -> Any?)? = null
    private var errorCallback: ((LocationError) -> Unit)? = null

    override fun requestLocation(
        activity: Activity,
        positionChangedCallback: ActionCallback,
        errorCallback: DispatchAction
    ) {
        // When location is off, the error is reported and no callbacks are stored.
        if (!LocationEnabledChecker.isLocationEnabled(context.getSystemService(Context.LOCATION_SERVICE) as LocationManager)) {
            errorCallback(LocationError.LOCATION_SERVICES_DISABLED)
            return
        }

        positionCallback = positionChangedCallback
        this.errorCallback = errorCallback

        val pCriteria = Criteria().apply {
            isBearingRequired = false
            isAltitudeRequired = false
            isSpeedRequired = false
            accuracy = Criteria.ACCURACY_FINE
            horizontalAccuracy = Criteria.ACCURACY_HIGH
            powerRequirement = Criteria.POWER_HIGH
        }

        // getBestProvider with enabledOnly true can return null, which becomes an empty string
        // here.
        var bestProvider = locationManager!!.getBestProvider(pCriteria, true)
            ?: ""

        // Trimming chars <= ' ' strips whitespace. With no criteria match, the first enabled
        // provider is used instead.
        if (bestProvider.trim { it <= ' ' }.isEmpty()) {
            val bestProviders = locationManager.getProviders(true)

            if (bestProviders.isNotEmpty()) {
                bestProvider = bestProviders[0]
            }
        }

        currentProvider = bestProvider

        // Still empty means no provider is enabled. currentProvider is left as that empty string.
        if (bestProvider.trim { it <= ' ' }.isEmpty()) {
            errorCallback(LocationError.LOCATION_SERVICES_DISABLED)
            return
        }

        isRequesting = true
        // A minimum time of 0 ms and distance of 0 m deliver every fix, so all filtering happens
        // in onLocationChanged.
        locationManager.requestLocationUpdates(currentProvider!!, 0, 0f, this, Looper.getMainLooper())
    }

    override fun stopUpdates() {
        isRequesting = false
        locationManager!!.removeUpdates(this)
    }

    /**
     * Example: the last fix is at t=0 with accuracy 10 m. A fix at t=30000 with accuracy 50 m from
     * the same provider gives accDiff 40. Only the third clause holds, so it is taken; from
     * another provider it is dropped.
     */
    @Synchronized
    override fun onLocationChanged(location: Location) {
        var shouldUpdate = false
        lastLocation?.let { noNull ->
            val timeDiff = location.time - noNull.time
            // 120000 ms is two minutes. Newer by more than that always wins, and older by more
            // than that is always dropped.
            val hasTimeDiff = timeDiff > 120000
            val hasTimeDiffOld = timeDiff < -120000
            val hasTimeDiffNew = timeDiff > 0

            if (hasTimeDiff) {
                shouldUpdate = true
            } else if (hasTimeDiffOld) {
                // Skip that one.
            } else {
                // Accuracy is a radius in metres, so a positive difference means the new fix is
                // less accurate. toInt truncates, so a difference of 0.4 m counts as equal.
                val accDiff = (location.accuracy - noNull.accuracy).toInt()
                val hasLessAcc = accDiff > 0
                val hasMoreAcc = accDiff < 0
                val hasDegradedAcc = accDiff > 200
                // A fix with a null provider never counts as the same provider.
                val isSameProvider = if (location.provider != null) {
                    location.provider == noNull.provider
                } else {
                    false
                }

                // Take it if it is more accurate, or newer and not less accurate,
                // or newer from the same provider and not more than 200 less accurate.
                shouldUpdate = hasMoreAcc || (hasTimeDiffNew && !hasLessAcc) || (hasTimeDiffNew && !hasDegradedAcc && isSameProvider)
            }
        } ?: run {
            // With no previous fix, the first one is always accepted.
            shouldUpdate = true
        }

        if (shouldUpdate) {
            lastLocation = location
            positionCallback?.invoke(location)
        }
    }

    override fun onProviderEnabled(provider: String) {
    }

    /**
     * Only the provider in use matters. Clearing currentProvider makes further disable events for
     * it no-ops.
     */
    override fun onProviderDisabled(provider: String) {
        if (provider == currentProvider) {
            if (isRequesting) {
                locationManager?.removeUpdates(this)
            }

            errorCallback?.invoke(LocationError.LOCATION_SERVICES_DISABLED)

            currentProvider = null
        }
    }

    /**
     * AVAILABLE goes to onProviderEnabled, which does nothing. OUT_OF_SERVICE is handled like a
     * disabled provider.
     */
    override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {
        when (status) {
            LocationProvider.TEMPORARILY_UNAVAILABLE -> {
            }

            LocationProvider.AVAILABLE -> {
                onProviderEnabled(provider)
            }

            LocationProvider.OUT_OF_SERVICE -> {
                onProviderDisabled(provider)
            }
        }
    }

    /**
     * onEnabled is called synchronously only when location is already enabled. Otherwise nothing
     * happens.
     */
    override fun request(onEnabled: () -> Unit) {
        val manager = locationManager ?: return
        if (LocationEnabledChecker.isLocationEnabled(manager)) onEnabled()
    }

    /**
     * The error argument is always LocationError.NONE. Only the boolean varies.
     */
    override fun checkSettings(listener: ActionHandler) {
        if (locationManager == null) {
            listener(false, LocationError.NONE)
            return
        }
        val webLocationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        listener(LocationEnabledChecker.isLocationEnabled(webLocationManager), LocationError.NONE)
    }

}
