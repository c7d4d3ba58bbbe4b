/*
 * One controller covers five constraints, selected by kind: 0 charging, 1 battery not low, 2
 * connected network, 3 unmetered network, and any other value storage not low.
 */
package app.work.constraints2

import android.os.Build
import androidx.work.NetworkType
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.constraints.NetworkState
import androidx.work.impl.constraints.trackers.BatteryNotLowTracker
import androidx.work.impl.constraints.trackers.ConstraintTracker

class NetworkConstraintCtrlr : ConstraintController {
    val kind: Int
    /**
     * Built from the battery-not-low tracker, the controller fixes kind at 1.
     */
    constructor(tracker: BatteryNotLowTracker) : super(tracker) {
        kind = 1
    }
    constructor(tracker: ConstraintTracker<*>, kind: Int) : super(tracker) {
        this.kind = kind
    }
    override fun isWorkSpecConstrained(workSpec: WorkSpec): Boolean {
        return when (kind) {
            0 -> workSpec.constraints.requiresCharging()
            1 -> workSpec.constraints.requiresBatteryNotLow()
            2 -> workSpec.constraints.requiredNetworkType == NetworkType.CONNECTED
            3 -> {
                val networkType = workSpec.constraints.requiredNetworkType
                networkType == NetworkType.UNMETERED || Build.VERSION.SDK_INT >= 30 && networkType == NetworkType.TEMPORARILY_UNMETERED
            }
            else -> workSpec.constraints.requiresStorageNotLow()
        }
    }
    override fun isValueConstrained(value: Any?): Boolean {
        return when (kind) {
            // Boolean trackers report true when the condition holds, so work is constrained when
            // the value is false.
            0, 1 -> invertFlag(value as Boolean)
            2, 3 -> isValueAllowed(value as NetworkState)
            else -> invertFlag(value as Boolean)
        }
    }
    /**
     * Returns true when work must wait: for kind 2 when the network is down or unvalidated,
     * otherwise when it is down or metered.
     */
    fun isValueAllowed(value: NetworkState): Boolean {
        return when (kind) {
            2 -> {
                !value.isConnected || !value.isValidated
            }
            else -> {
                !value.isConnected || value.isMetered
            }
        }
    }
    fun invertFlag(flag: Boolean): Boolean = !flag
}
