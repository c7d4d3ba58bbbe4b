package app.garbage.scan

/**
 * State of the junk scan, in the order GarbageActivity's back handling reads by ordinal: 1 asks to
 * stop a running scan, 3 offers to clean what a finished scan found.
 */
enum class ScanState {
    IDLE,
    SCANNING,
    SCAN_STOP,
    SCAN_COMPLETED
}
