package app.format

import app.util.array.ArrayUtils

/** A byte count as the junk rows show it, number and unit together ("12.5MB"). */
object SizeFormatter {
    @JvmStatic
    fun formatSize(bytes: Long): String {
        val key = ArrayUtils.toScanKey(bytes, true)
        return ArrayUtils.toDisplay(key) + key.suffix
    }
}
