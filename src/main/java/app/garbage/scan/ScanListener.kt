package app.garbage.scan

/** The screen a junk scan reports to (GarbageActivity): bytes found so far are added as they come. */
interface ScanListener {
    fun addScannedSize(deltaBytes: Long)
}
