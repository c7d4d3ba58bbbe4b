package app.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Time text the junk clean stores with its last run. */
object AppUtil {
    /** [millis] as "yyyy-MM-dd HH:mm:ss" in the device's time zone. */
    @JvmStatic
    fun millis2String(millis: Long): String =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(Date(millis))
}
