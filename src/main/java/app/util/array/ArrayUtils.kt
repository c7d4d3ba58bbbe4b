package app.util.array

import app.garbage.scan.ScanKey
import java.util.Locale

/** Size text of the junk list: a byte count as a number in its unit ("12.5" and "MB"). */
object ArrayUtils {
    private val UNITS = arrayOf("B", "KB", "MB", "GB", "TB")

    /** [bytes] in the largest unit that keeps the number at or above 1 ([si]: steps of 1000, else 1024). */
    @JvmStatic
    fun toScanKey(bytes: Long, si: Boolean): ScanKey {
        val step = if (si) 1000.0 else 1024.0
        var value = bytes.coerceAtLeast(0L).toDouble()
        var unit = 0
        while (value >= step && unit < UNITS.size - 1) {
            value /= step
            unit++
        }
        return ScanKey(bytes, UNITS[unit], value)
    }

    /** The number of a size: whole for bytes, else one decimal ("12.5"). */
    @JvmStatic
    fun toDisplay(key: ScanKey): String =
        if (key.suffix == "B" || key.ratio == 0.0) key.ratio.toLong().toString()
        else String.format(Locale.ENGLISH, "%.1f", key.ratio)
}
