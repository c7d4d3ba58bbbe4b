package app.background

/**
 * Process-wide switches of the background work: the last screen and keyguard states that
 * BBGSerivce saw (so only a change acts), and the debug switch that lets every widget refresh through.
 */
object DebugConfig {
    /** Debug builds and tests turn this on to skip the once-at-a-time guards. */
    @JvmField
    var enabled = false

    /** The screen was on at the last check. */
    @JvmField
    var screenOnRecorded = false

    /** The keyguard was locked at the last check; the change to unlocked starts the reminder check. */
    @JvmField
    var keyguardLocked = false
}
