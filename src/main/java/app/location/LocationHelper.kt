package app.location

import android.app.Activity
import analytics.ActionHandler
import app.callbacks.ActionCallback
import app.ui.action.DispatchAction

/**
 * A source of the device's position for the weather screen: the fused provider of Google Play
 * services ([FusedLocationHelper]) or the platform's LocationManager ([SystemLocationHelper]).
 */
internal interface LocationHelper {

    /**
     * Starts position updates: each fix goes to [positionChangedCallback], a failure (location
     * off, no provider) to [errorCallback] as a [LocationError].
     */
    fun requestLocation(activity: Activity, positionChangedCallback: ActionCallback, errorCallback: DispatchAction)

    /** Stops the updates that [requestLocation] started. */
    fun stopUpdates()

    /** Tells [listener] (enabled, [LocationError]) whether location can be had now. */
    fun checkSettings(listener: ActionHandler)

    /**
     * Checks whether this source can give a position now (location switched on) and, when it can,
     * runs [onEnabled]; the weather screen reloads its weather there after its GPS prompt.
     */
    fun request(onEnabled: () -> Unit)
}
