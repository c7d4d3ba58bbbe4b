/*
 * Holds the notification type, source and timing numbers, and the two routines that use them.
 * buildPendingIntent packs a type, source and id into an Intent for StartActivity and wraps it in
 * a PendingIntent. reportClick maps the same type and source pair to analytics events. The type
 * values travel as the KEY_NOTIFY_TYPE extra, so renumbering one changes both what the receiver of
 * that extra reads and what reportClick reports. The only shared object here is the timeFormat
 * instance.
 */
package app.notify.service

import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import analytics.Analytics
import app.analytics.AnalyticsEvents
import app.work.constraints2.AppContext
import com.ai.king.browser.ui.start.StartActivity
import java.text.SimpleDateFormat

internal object NotifyConstants {

    /**
     * Push type codes. They are sent as the KEY_NOTIFY_TYPE extra and compared against in
     * reportClick, so each value must stay unique.
     */
    val typeDownload = 1
    val typeCleanHome = 2
    val typeInstall = 3
    val typeUninstall = 4

    val typeNews = 5
    val typeSearch = 6
    val typeScan = 7

    val typeProcess = 8
    val typeWeather = 9
    val typeDailyReport = 10

    val typeBoostHome = 11
    val typeLucky = 12

    /**
     * Holds 4 and 3, the uninstall and install types, so a single membership test covers both.
     */
    val installTypeList: Set<Int> = setOf(typeUninstall, typeInstall)

    /**
     * The pattern is the AM/PM marker followed by a 24-hour clock, so 14:05 formats as PM14:05 in
     * an English locale; the marker text follows the default locale at creation.
     */
    val timeFormat = SimpleDateFormat("aHH:mm")

    /**
     * Millisecond delays of 2000, 3000 and 5000; the delayed senders wait delayMedium.
     */
    const val delayShort = 1000 * 2
    const val delayMedium = 1000 * 3
    const val delayLong = 1000 * 5
    const val requestCodeBase = 1314

    const val typeAlertA = 300
    const val typeAlertB = 302
    const val typeAlertC = 303
    const val typeAlertD = 304
    const val typeAlertE = 306
    const val typeAlertF = 307

    /** Ids of the pushes drawn on the clean/install layout (B) and the lucky layout (E). */
    const val LAYOUT_TYPE_B = typeAlertE
    const val LAYOUT_TYPE_E = 305

    /** The click types of the clean, install and lucky pushes' buttons. */
    const val ACTION_CLEAN_HOME = 2
    /**
     * ACTION_CLEAN_HOME, ACTION_INSTALL and ACTION_FORTUNE_HOME equal typeCleanHome, typeInstall
     * and typeLucky (2, 3, 12), so a click type can be compared with the push types directly.
     */
    const val ACTION_INSTALL = 3
    const val ACTION_FORTUNE_HOME = 12

    /** Added to a push id for its button's request code, so the button and the body differ. */
    const val REQUEST_CODE_DELAY = delayShort
    /**
     * Resolves to requestCodeBase, 1314. REQUEST_CODE_DELAY above resolves to delayShort, 2000, so
     * push id 5 plus that delay gives button request code 2005.
     */
    const val requestCodeOffset = requestCodeBase

    /**
     * buildPendingIntent as the compiled call passes its defaults: bit 8 of [mask] leaves out
     * the request code (a random one), bit 16 the "other" extra.
     */
    fun buildPendingIntentDefault(type: Int, from: Int, id: Int, requestCode: Int?, mask: Int): PendingIntent =
        buildPendingIntent(type, from, id, if (mask and 8 != 0) null else requestCode, null)

    /**
     * Source codes for the from argument; 0 has no constant and stands for a push in reportClick.
     */
    const val fromStay = 1//stay
    const val fromWidget = 2
    const val from3dTouch = 3
    /**
     * The request code matters because Intent equality ignores extras. Two calls with the same
     * code share one PendingIntent, and FLAG_UPDATE_CURRENT then swaps in the newer extras, so the
     * older notification would open with the newer type and id.
     */
    fun buildPendingIntent(type: Int, from: Int, id: Int, requestCode: Int? = null, other: String? = null): PendingIntent {
        // Holds the application context, which is used only as the Intent's package context.
        val activity = AppContext.application()
        val starter: Intent = Intent(activity, StartActivity::class.java)
            .putExtra("KEY_NOTIFY_TYPE", type)
            .putExtra("KEY_NOTIFY_FROM", from)
            .putExtra("KEY_NOTIFY_ID", id)
        // When other is null, KEY_NOTIFY_OTHER is absent rather than stored as null, so readers
        // must treat a missing key as no value.
        if (other != null) {
            starter.putExtra(
                "KEY_NOTIFY_OTHER",
                other
            )
        }
        var flags = 0

        // Apps targeting Android 12 (API 31) must declare PendingIntent mutability or creation
        // throws, so FLAG_IMMUTABLE is added from that version on; older versions add no
        // mutability flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags = flags or PendingIntent.FLAG_IMMUTABLE
        }
        flags = flags or PendingIntent.FLAG_UPDATE_CURRENT
        // Without an explicit request code a random one is used
        return PendingIntent.getActivity(
            AppContext.application(),
            requestCode ?: (Math.random() * 20000).toInt(),
            starter, flags
        )
    }

    /**
     * The from value picks the event name: 0 gives Kib_push_click, fromStay gives Stay_push_click,
     * fromWidget gives Kib_widget_fun_click and from3dTouch gives 3dtouch_Click. Any other from,
     * or a type that its branch does not list, reports nothing.
     */
    fun reportClick(type: Int, from: Int, vs: String? = null) {
        if (from == 0) {
            //region push
            if (type == typeProcess) {
                Analytics.reportEventWithArg("Kib_push_click", "boostunlock")
                AnalyticsEvents.reportFirstId(Analytics.helper, "boostunlock");
            } else if (type == typeCleanHome) {
                Analytics.reportEventWithArg("Kib_push_click", "cleanhome")
                AnalyticsEvents.reportFirstId(Analytics.helper, "cleanhome");
            } else if (type == typeNews) {
                Analytics.reportEventWithArg("Kib_push_click", "news")
                AnalyticsEvents.reportFirstId(Analytics.helper, "news");
            } else if (type == typeWeather) {
                // vs is read only here. Only the exact string "1" selects warmweather; null or any
                // other value reports todayweather.
                if (vs == "1") {
                    Analytics.reportEventWithArg("Kib_push_click", "warmweather")
                    AnalyticsEvents.reportThirdId(Analytics.helper, "warmweather");
                } else {
                    Analytics.reportEventWithArg("Kib_push_click", "todayweather")
                    AnalyticsEvents.reportThirdId(Analytics.helper, "todayweather");
                }
            } else if (type == typeInstall) {
                Analytics.reportEventWithArg("Kib_push_click", "install")
                AnalyticsEvents.reportFirstId(Analytics.helper, "install");
            } else if (type == typeUninstall) {
                Analytics.reportEventWithArg("Kib_push_click", "uninstall")
                AnalyticsEvents.reportFirstId(Analytics.helper, "uninstall");
            } else if (type == typeDownload) {
                Analytics.reportEventWithArg("Kib_push_click", "download")
                AnalyticsEvents.reportFirstId(Analytics.helper, "download");
            } else if (type == typeDailyReport) {
                Analytics.reportEventWithArg("Kib_push_click", "dailyreport")
                AnalyticsEvents.reportFirstId(Analytics.helper, "dailyreport");
            } else if (type == typeLucky) {
                Analytics.reportEventWithArg("Kib_push_click", "lucky")
                AnalyticsEvents.reportFirstId(Analytics.helper, "lucky");
            } else if (type == typeBoostHome) {
                Analytics.reportEventWithArg("Kib_push_click", "boosthome")
                AnalyticsEvents.reportFirstId(Analytics.helper, "boosthome");
            }
            //endregion
        } else if (from == fromStay) {
            //region stay
            if (type == typeProcess) {
                Analytics.reportEventWithArg("Stay_push_click", "process")
                AnalyticsEvents.reportThirdId(Analytics.helper, "process");
            } else if (type == typeCleanHome) {
                Analytics.reportEventWithArg("Stay_push_click", "clean")
                AnalyticsEvents.reportThirdId(Analytics.helper, "clean");
            } else if (type == typeNews) {
                Analytics.reportEventWithArg("Stay_push_click", "news")
                AnalyticsEvents.reportThirdId(Analytics.helper, "news");
            } else if (type == typeScan) {
                Analytics.reportEventWithArg("Stay_push_click", "scan")
                AnalyticsEvents.reportThirdId(Analytics.helper, "scan");
            } else if (type == typeSearch) {
                Analytics.reportEventWithArg("Stay_push_click", "search")
                AnalyticsEvents.reportThirdId(Analytics.helper, "search");
            }
            //endregion
        } else if (from == fromWidget) {
            //region widget
            if (type == typeProcess) {
                Analytics.reportEventWithArg("Kib_widget_fun_click", "process")
            } else if (type == typeCleanHome) {
                Analytics.reportEventWithArg("Kib_widget_fun_click", "clean")
            } else if (type == typeNews) {
                Analytics.reportEventWithArg("Kib_widget_fun_click", "news")
            } else if (type == typeScan) {
                Analytics.reportEventWithArg("Kib_widget_fun_click", "scan")
            }
            //endregion
        } else if (from == from3dTouch) {
            if (type == typeProcess) {
                Analytics.reportEventWithArg("3dtouch_Click", "process")
            } else if (type == typeCleanHome) {
                Analytics.reportEventWithArg("3dtouch_Click", "clean")
            } else if (type == typeNews) {
                Analytics.reportEventWithArg("3dtouch_Click", "news")
            } else if (type == typeScan) {
                Analytics.reportEventWithArg("3dtouch_Click", "scan")
            } else if (type == typeSearch) {
                Analytics.reportEventWithArg("3dtouch_Click", "search")
            }
        }
    }
}
