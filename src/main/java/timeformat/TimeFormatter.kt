package timeformat

import android.content.Context
import app.util.AdConfigHolder

/** How a news item's publish time is shown in the list ("5 min ago", a date, ...). */
object TimeFormatter {
    @JvmStatic
    fun formatPublishTime(time: Long, context: Context?): String = AdConfigHolder.formatTime(time, context)
}
