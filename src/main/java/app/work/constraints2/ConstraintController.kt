package app.work.constraints2

import androidx.work.Logger
import app.camera.session.WorkSpec
import app.work.constraints.WorkConstraintsTag
import app.work.constraints.WorkConstraintsTracker
import app.work.trackers.ConstraintTracker
import app.work.trackers.ConstraintTrackerTag
import java.util.Objects

/**
 * Holds the work specs that carry this controller's constraint. It stays registered with the
 * tracker only while that set is non-empty.
 */
abstract class ConstraintController(val tracker: ConstraintTracker) {
    val matchingSpecs: ArrayList<WorkSpec> = ArrayList<WorkSpec>()
    val matchingIds = ArrayList<String>()
    var currentValue: Any? = null
    var callback: WorkConstraintsTracker? = null
    abstract fun isWorkSpecConstrained(workSpec: WorkSpec): Boolean
    abstract fun isValueConstrained(value: Any?): Boolean
    /**
     * Rebuilds both lists from workSpecs. matchingIds always mirrors matchingSpecs in the same
     * order.
     */
    fun replace(workSpecs: Iterable<WorkSpec>) {
        matchingSpecs.clear()
        matchingIds.clear()
        val specs = matchingSpecs
        for (spec in workSpecs) {
            if (isWorkSpecConstrained(spec)) {
                specs.add(spec)
            }
        }
        val matched = matchingSpecs
        val ids = matchingIds
        for (s in matched) {
            ids.add(s.id)
        }
        // With no matching specs, the controller unregisters.
        if (matchingSpecs.isEmpty()) {
            tracker.removeListener(this)
        } else {
            val constraintTracker = tracker
            synchronized(constraintTracker.lock) {
                // add returns false when already registered. In that case the state is not re-read
                // and currentValue keeps its last value.
                if (constraintTracker.listeners.add(this)) {
                    // The first listener reads the initial state and starts tracking
                    if (constraintTracker.listeners.size == 1) {
                        constraintTracker.state = constraintTracker.readSystemState()
                        val logger = Logger.get()
                        val tagIndex = ConstraintTrackerTag.TAG_INDEX
                        Objects.toString(constraintTracker.state)
                        logger.javaClass
                        constraintTracker.startTracking()
                    }
                    currentValue = constraintTracker.state
                    val value = currentValue
                    notifyListener(callback, value)
                }
            }
        }
        // This runs whether or not registration happened, so a newly registered controller
        // notifies twice.
        notifyListener(callback, currentValue)
    }
    /**
     * Does nothing without matching specs or a tracker. A null or constrained value passes every
     * matching spec to onNetworksUpdated. Otherwise only the specs the tracker reports constrained
     * go to onNetworkListChanged.
     */
    fun notifyListener(workTracker: WorkConstraintsTracker?, value: Any?) {
        if (matchingSpecs.isNotEmpty() && workTracker != null) {
            if (value != null && !isValueConstrained(value)) {
                val specs = matchingSpecs
                // The listener is read and called under the tracker's lock.
                synchronized(workTracker.lock) {
                    val list = ArrayList<WorkSpec>()
                    for (spec in specs) {
                        if (workTracker.isConstrained(spec.id)) {
                            list.add(spec)
                        }
                    }
                    for (s in list) {
                        val logger = Logger.get()
                        val tagIndex = WorkConstraintsTag.TAG_INDEX
                        Objects.toString(s)
                        logger.javaClass
                    }
                    val listener = workTracker.listener
                    if (listener != null) {
                        listener.onNetworkListChanged(list)
                    }
                }
            } else {
                val specs = matchingSpecs
                synchronized(workTracker.lock) {
                    val listener = workTracker.listener
                    if (listener != null) {
                        listener.onNetworksUpdated(specs)
                    }
                }
            }
        }
    }
}
