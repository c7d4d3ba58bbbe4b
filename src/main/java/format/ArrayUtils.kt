package format

/** Size formatting of the junk scan screen: the found size as a number and a unit. */
object ArrayUtils {

    /** A size split for display: 12.5 and "MB". */
    class SizeParts(val value: Double, val unit: String)

    @JvmStatic
    fun formatSize(bytes: Long, si: Boolean): SizeParts {
        val key = app.util.array.ArrayUtils.toScanKey(bytes, si)
        return SizeParts(key.ratio, key.suffix)
    }

    /** The number of a size: whole for bytes or zero, else one decimal. */
    @JvmStatic
    fun formatNumber(parts: SizeParts): String =
        app.util.array.ArrayUtils.toDisplay(app.garbage.scan.ScanKey(0L, parts.unit, parts.value))
}
