package app.device

import android.app.ActivityManager
import android.content.Context
import java.io.File

/** A size split for display: [ratio] in units of [suffix] (for example 1.26 and "G"). */
class SizeParts(val ratio: Double, val suffix: String)

/**
 * Splits [size] bytes into a number and a unit, 1024 a step: "B", "K", "M", "G" (with [longUnits]
 * "B", "KB", "MB", "GB").
 */
fun formatSize(size: Long, longUnits: Boolean): SizeParts {
    val units = if (longUnits) arrayOf("B", "KB", "MB", "GB") else arrayOf("B", "K", "M", "G")
    var value = size.coerceAtLeast(0L).toDouble()
    var index = 0
    while (value >= 1024.0 && index < units.size - 1) {
        value /= 1024.0
        index++
    }
    return SizeParts(value, units[index])
}

/** The memory that apps can still get, in bytes, as the activity manager reports it. */
fun getAvailableMemory(context: Context): Double {
    val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager? ?: return 0.0
    val info = ActivityManager.MemoryInfo()
    manager.getMemoryInfo(info)
    return info.availMem.toDouble()
}

/** The device's whole memory in bytes, from /proc/meminfo; the Java heap limit when that can't be read. */
fun getTotalMemory(): Double {
    val fromProc = runCatching {
        File("/proc/meminfo").useLines { lines ->
            lines.firstOrNull { it.startsWith("MemTotal:") }
                ?.split(Regex("\\s+"))?.getOrNull(1)?.toDoubleOrNull()?.times(1024.0)
        }
    }.getOrNull()
    return fromProc ?: Runtime.getRuntime().maxMemory().toDouble()
}
