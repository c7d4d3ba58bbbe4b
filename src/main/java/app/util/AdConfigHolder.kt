package app.util

import android.app.Application
import android.content.Context
import android.text.format.DateUtils
import app.work.constraints2.AppContext

/**
 * App-wide holder: the application context, the selected news category and the news list's
 * ad status, and relative publish times.
 */
object AdConfigHolder {

    /** The news list adapter's initial ad status: its native ad slots may fill. */
    const val AD_STATUS_READY = 0L

    /** The round hint shown over a button, until it is tapped or its screen pauses. */
    @JvmField
    var roundHint: com.ai.king.browser.util.RoundHint? = null

    /** The rewarded placements recorded as loaded, made on first use by CallbackHandler's rewarded branch. */
    @JvmField
    var adRegistry: app.ads.LoadedAdRegistry? = null

    /** Id of the news category the user picked; 0 is the main feed. */
    @JvmField
    var selectedId = 0L

    val context: Context
        @JvmName("contextValue") get() = AppContext.get()

    @JvmStatic
    fun context(): Context = AppContext.get()

    @JvmStatic
    fun appContext(): Context = AppContext.get()

    @JvmStatic
    fun getApp(): Application = AppContext.get()

    /** "5 minutes ago"-style text for a publish time given in seconds or milliseconds. */
    @JvmStatic
    fun formatTime(time: Long, context: Context?): String {
        val millis = if (time in 1 until 100_000_000_000L) time * 1000 else time
        return DateUtils.getRelativeTimeSpanString(millis, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString()
    }
}
