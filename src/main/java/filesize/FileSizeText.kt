package filesize

import app.garbage.scan.ScanKey
import app.util.array.ArrayUtils

/** This byte count as a number in its unit ([ScanKey.suffix], [ScanKey.ratio]); [si]: steps of 1000. */
fun Long.formatFileSize(si: Boolean): ScanKey = ArrayUtils.toScanKey(this, si)

/** The number of a size as shown on the clean screens ("12.5", "0"). */
fun ScanKey.formatSizeText(): String = ArrayUtils.toDisplay(this)
