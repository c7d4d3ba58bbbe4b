package time

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Formats epoch milliseconds as local date-time text. */
object TimeFormat {

    /** [millis] as "yyyy-MM-dd HH:mm:ss" in the default time zone. */
    @JvmStatic
    fun millis2String(millis: Long): String? =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date(millis))
}
