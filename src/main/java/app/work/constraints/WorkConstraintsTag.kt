package app.work.constraints

import androidx.work.Logger

/** Log tag of the work-constraints tracking. */
object WorkConstraintsTag {
    @JvmField
    val TAG_INDEX: String = Logger.tagWithPrefix("WorkConstraintsTracker")
}
