/*
 * Gets location through the Google Play services fused provider. requestLocation stores the
 * caller's callbacks and checks device settings for an hourly request. On success it registers
 * LocationUpdateCallback, which reads those stored callbacks. If the user can fix the settings, it
 * starts LocationDialogActivity for result instead. checkSettings and request run the same
 * settings check but only report its outcome.
 */
package app.location

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Looper
import analytics.ActionHandler
import app.callbacks.ActionCallback
import app.ui.action.DispatchAction
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import java.util.Random

/**
 * Implements the location helper with Google's fused location
 * library.
 */
internal class FusedLocationHelper(
    private val context: Context
) : LocationHelper {

    val locationClient: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)
    /**
     * A random request code from 0 to 65535. It stays fixed for the helper's lifetime and is used
     * when starting LocationDialogActivity for result.
     */
    private val requestCode: Int = synchronized(this) {
        Random().nextInt(65536)
    }
    /**
     * One callback instance serves the helper's lifetime, so removeLocationUpdates in stopUpdates
     * matches the instance that was registered.
     */
    internal val locationCallback = LocationUpdateCallback(this)

    /**
     * Read by LocationUpdateCallback on each result. While it is null, a result stops updates and
     * reports an acquisition error instead.
     */
    var positionCallback: ((Location?) -> Any?)? = null
    var errorCallback: ((LocationError) -> Unit)? = null

    /**
     * Permission is not checked here, so the caller must already hold location permission.
     */
    @SuppressLint("MissingPermission")
    override fun requestLocation(
        activity: Activity,
        positionChangedCallback: ActionCallback,
        errorCallback: DispatchAction
    ) {
        // Both callbacks are stored before the asynchronous settings check, so they are in place
        // when the first result arrives on the main looper.
        positionCallback = positionChangedCallback
        this.errorCallback = errorCallback

        // The interval is 60*60*1000 = 3,600,000 ms, one hour.
        val locRequest = LocationRequest.Builder(60 * 60 * 1000L)
            .build()

        val locSettings = LocationSettingsRequest.Builder()
            .addLocationRequest(locRequest)
            .build()

        val client = LocationServices.getSettingsClient(context)
        val task = client.checkLocationSettings(locSettings)

        task
            .addOnSuccessListener { _ ->
                locationClient.requestLocationUpdates(
                    locRequest, locationCallback, Looper.getMainLooper()
                )
            }
            .addOnFailureListener { exc ->
                if (exc is ResolvableApiException) {
                    val intent = Intent(activity, LocationDialogActivity::class.java)
                        .apply {
                            action = LocationDialogActivity.RESOLVE_SETTINGS_COMMAND
                        }

                    intent.putExtra(LocationDialogActivity.PARAM_EXCEPTION, exc)
                    intent.putExtra(LocationDialogActivity.PARAM_ERROR_CALLBACK, CallbackReference { arg ->
                        errorCallback(arg as LocationError)
                    })

                    activity.startActivityForResult(intent, requestCode)
                } else {
                    errorCallback(LocationError.LOCATION_SERVICES_DISABLED)
                }
            }
    }

    override fun stopUpdates() {
        locationClient.removeLocationUpdates(locationCallback)
    }

    override fun checkSettings(listener: ActionHandler) {
        val client = LocationServices.getSettingsClient(context)
        // The hourly settings request; the listener gets whether the task succeeded with location
        // usable, always with LocationError.NONE.
        val task = client.checkLocationSettings(LocationSettingsRequest.Builder()
            .addLocationRequest(LocationRequest.Builder(60 * 60 * 1000L).build())
            .build())

        // The && short-circuit reads v.result only when the task succeeded. Missing settings
        // states count as not usable.
        task.addOnCompleteListener { v ->
            listener(v.isSuccessful && v.result.locationSettingsStates?.isLocationUsable == true, LocationError.NONE)
        }
    }

    /**
     * onEnabled runs only when the check succeeds. On failure nothing is called and no dialog is
     * shown.
     */
    override fun request(onEnabled: () -> Unit) {
        // The same hourly request as requestLocation: the settings check passes once location is on.
        val settings = LocationSettingsRequest.Builder()
            .addLocationRequest(LocationRequest.Builder(60 * 60 * 1000L).build())
            .build()
        LocationServices.getSettingsClient(context).checkLocationSettings(settings)
            .addOnSuccessListener { _ -> onEnabled() }
    }

    companion object

}
