/*
 * Holds back WorkSpecs that require a METERED network unless the tracked NetworkState is both
 * connected and metered; an unmetered or absent connection keeps them constrained.
 */
package app.work.constraints2

import androidx.work.Logger
import androidx.work.NetworkType
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.constraints.NetworkState
import androidx.work.impl.constraints.trackers.ConstraintTracker

class NetworkMeteredCtrlr(tracker: ConstraintTracker<*>) : ConstraintController(tracker) {
    override fun isWorkSpecConstrained(workSpec: WorkSpec): Boolean = workSpec.constraints.requiredNetworkType == NetworkType.METERED
    override fun isValueConstrained(value: Any?): Boolean {
        val state = value as NetworkState
        return !state.isConnected || !state.isMetered
    }
    companion object {
        init {
            Logger.tagWithPrefix("NetworkMeteredCtrlr")
        }
    }
}
