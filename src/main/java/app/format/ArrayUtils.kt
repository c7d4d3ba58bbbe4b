package app.format

import app.garbage.scan.ScanKey

/** Size formatting for the clean screen's falling counter. */
object ArrayUtils {
    /** [bytes] as a number ([ScanKey.ratio]) in its unit ([ScanKey.suffix]). */
    @JvmStatic
    fun formatSize(bytes: Long, si: Boolean): ScanKey = app.util.array.ArrayUtils.toScanKey(bytes, si)
}
