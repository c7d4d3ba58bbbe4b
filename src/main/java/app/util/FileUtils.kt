package app.util

import android.os.Environment
import android.os.StatFs
import java.io.File
import java.util.Locale

/** Text-file lines, storage totals and human-readable sizes. */
object FileUtils {

    /** A size split into a number and its unit (B, KB, MB, GB). */
    data class SizeValue(val number: Double, val units: String)

    @JvmStatic
    fun readLines(file: File): List<String> = if (file.exists()) file.readLines() else ArrayList()

    @JvmStatic
    fun appendLine(file: File, line: String) {
        file.parentFile?.mkdirs()
        file.appendText(line)
    }

    /** Splits bytes into a number and a unit, 1024 per step; with [gbFloor] false GB is not used. */
    @JvmStatic
    fun formatSize(bytes: Long, gbFloor: Boolean): SizeValue {
        val kb = 1024.0
        val size = bytes.toDouble()
        return when {
            gbFloor && size >= kb * kb * kb -> SizeValue(size / (kb * kb * kb), "GB")
            size >= kb * kb -> SizeValue(size / (kb * kb), "MB")
            size >= kb -> SizeValue(size / kb, "KB")
            else -> SizeValue(size, "B")
        }
    }

    private fun dataStat(): StatFs = StatFs(Environment.getDataDirectory().path)

    /** Total space of the data partition, in GB. */
    @JvmStatic
    fun getSystemSpaceTotal(): Float = dataStat().totalBytes / (1024f * 1024f * 1024f)

    /** Used space of the data partition, in GB. */
    @JvmStatic
    fun getSystemSpaceUsed(): Float {
        val stat = dataStat()
        return (stat.totalBytes - stat.availableBytes) / (1024f * 1024f * 1024f)
    }

    /** Bytes as text with the fitting unit, two decimals: "1.50GB", "512.00KB". */
    @JvmStatic
    fun byte2FitMemorySize(bytes: Long): String {
        if (bytes < 0) return "shouldn't be less than zero!"
        val value = formatSize(bytes, true)
        return String.format(Locale.getDefault(), "%.2f%s", value.number, value.units)
    }
}
