/*
 * Base for controllers that watch one ConstraintTracker for a set of WorkSpecs and tell a
 * WorkConstraintsTracker which of them are held back. replace keeps the specs the subclass says
 * depend on this constraint, then registers with the tracker or unregisters from it. The tracker
 * then calls onConstraintChanged, which caches the value and forwards it. notifyListener reports
 * either an affected subset or the whole matching list, depending on whether the subclass judges
 * the value to constrain work.
 */
package app.work.constraints2

import androidx.work.Logger
import androidx.work.impl.model.WorkSpec
import app.work.constraints.WorkConstraintsTag
import app.work.constraints.WorkConstraintsTracker
import androidx.work.impl.constraints.ConstraintListener
import androidx.work.impl.constraints.trackers.ConstraintTracker
import java.util.Objects

abstract class ConstraintController(val tracker: ConstraintTracker<*>) : ConstraintListener<Any?> {
    /**
     * Specs from the last replace call that depend on this constraint; matchingIds holds their ids
     * in the same order.
     */
    val matchingSpecs: ArrayList<WorkSpec> = ArrayList<WorkSpec>()
    val matchingIds = ArrayList<String>()
    /**
     * Last value from the tracker; it is null until the first callback, and a null value goes down
     * the onNetworksUpdated path.
     */
    var currentValue: Any? = null
    var callback: WorkConstraintsTracker? = null
    abstract fun isWorkSpecConstrained(workSpec: WorkSpec): Boolean
    abstract fun isValueConstrained(value: Any?): Boolean
    /**
     * Called by the tracker with its state: on registration and on every change.
     */
    override fun onConstraintChanged(newValue: Any?) {
        currentValue = newValue
        notifyListener(callback, newValue)
    }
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
        // With nothing left to watch, the controller unregisters, so the tracker can stop once it
        // has no listeners.
        if (matchingSpecs.isEmpty()) {
            (tracker as ConstraintTracker<Any?>).removeListener(this)
        } else {
            // addListener registers once; the first listener reads the initial state and starts
            // tracking, and each new registration gets onConstraintChanged with the current state.
            (tracker as ConstraintTracker<Any?>).addListener(this)
        }
        // Reports the cached value at once, so a new spec set is judged without waiting for the
        // next change.
        notifyListener(callback, currentValue)
    }
    fun notifyListener(workTracker: WorkConstraintsTracker?, value: Any?) {
        if (matchingSpecs.isNotEmpty() && workTracker != null) {
            // For a non-null value that does not constrain work, only the specs the work tracker
            // still marks constrained go to onNetworkListChanged; a null or constraining value
            // sends every matching spec to onNetworksUpdated.
            if (value != null && !isValueConstrained(value)) {
                val specs = matchingSpecs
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
