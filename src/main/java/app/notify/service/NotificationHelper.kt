/*
 * Builds and posts the app's ongoing toolbar notification. The notification uses a custom
 * RemoteViews layout with four shortcut buttons, the last scan's junk size and a memory-usage
 * ring. The object's initializer creates the silent "service" channel that the builder posts into,
 * so the channel exists before any notification is built. showNotificationFrom and its three
 * aliases take LOCK and call buildNotification. That method reads timestamps and sizes from
 * KvStore, draws the ring into a shared bitmap and posts the result under the typeAlertA id. It
 * reports a show event when that id was not found among the active notifications.
 */
package app.notify.service

import analytics.Analytics
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.os.SystemClock
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.background.BatteryChangeReceiver
import app.res.ColorResolver
import app.config.KvStore
import app.config.ScreenUtils
import kotlinx.coroutines.delay
import app.coroutine.CoroutineLauncher
import app.download.Utils
import analytics.AnalyticsHelper
import app.util.ArrayUtils
import util.ViewUtils
import app.work.constraints2.AppContext
import com.ai.king.browser.BaseApplication
import com.ai.king.browser.R
import com.ai.king.browser.ui.base.widget.CircleProgress
import java.text.DecimalFormat
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

object NotificationHelper {
    init {
        val app = BaseApplication.instance
        val context = AppContext.context()
        val systemService = context.getSystemService(Context.NOTIFICATION_SERVICE)
        val notificationManager = systemService as NotificationManager
        // Lights, vibration, sound and badge are all turned off, so repeated rebuilds of the
        // ongoing notification stay silent.
        val channel = NotificationChannel("service", "service_notify", NotificationManager.IMPORTANCE_DEFAULT).apply {
            enableLights(false)
            enableVibration(false)
            setSound(null, null)
            setShowBadge(false)
        }
        notificationManager.createNotificationChannel(channel)
    }
    /**
     * Bitmap the memory ring is drawn into; it is created once, together with progressView and
     * progressCanvas, and reused by every later build.
     */
    var notifyBitmap: Bitmap? = null
    var progressView: CircleProgress? = null
    var progressCanvas: Canvas? = null
    /**
     * Whether the typeAlertA notification is believed to be on screen; it is refreshed from the
     * system at most once per five-second window and set true after a post that reported the show
     * event.
     */
    val notificationShown = AtomicBoolean(false)
    /**
     * Starts at object creation, so a build 1 to 5000 ms after first access skips the
     * active-notification query.
     */
    var lastShowTime = SystemClock.elapsedRealtime()
    /**
     * Zero-length array used only as a monitor, for the lazy ring setup and for
     * showNotificationFrom.
     */
    val LOCK = ByteArray(0)
    fun buildNotification(context: Context): Notification {
        val debugFlag = BatteryChangeReceiver.DEBUG
        BatteryChangeReceiver.lastCheckTime = SystemClock.elapsedRealtime()
        // Android 12 and later get a different layout, ring padding of 2 dp instead of 3.2 dp, and
        // a separate image view for the ring.
        val isS = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
        val pad: Int
        val views: RemoteViews
        if (isS) {
            pad = ScreenUtils.dpToPx(2)
            views = RemoteViews(context.packageName, 2131558889)
        } else {
            pad = ScreenUtils.dpToPxDecimal(3.2)
            views = RemoteViews(context.packageName, 2131558890)
        }
        views.setTextViewText(R.id.tv_btn_1, context.getString(2131821365))
        views.setTextViewText(R.id.tv_btn_2, context.getString(2131821026))
        views.setTextViewText(R.id.tv_btn_3, context.getString(2131821535))
        views.setTextViewText(R.id.tv_btn_4, context.getString(2131821025))
        val cleanTime = TimeUnit.MINUTES.toMillis(10)
        val lastCleanTime = KvStore.getLong("LAST_CLEAN_TIME", 0L)
        // With no stored clean time the default 0 makes this true, so the clean slot shows; after
        // a clean 4 minutes ago, both its text and icon stay hidden until 10 minutes have passed.
        val isTimeCleanReady = System.currentTimeMillis() - lastCleanTime > cleanTime
        val lastResultSize = KvStore.getLong("SCAN_RESULT_SIZE", 0L)
        if (isTimeCleanReady) {
            // A positive last scan size shows as text; zero or less shows the icon instead.
            if (lastResultSize > 0) {
                val sizeBytes = lastResultSize.toDouble()
                // A unit is used once the size reaches 90% of it
                val ps = if (sizeBytes >= 9.663676416E8) {
                    Pair(sizeBytes / 1.073741824E9, "G")
                } else if (sizeBytes >= 943718.4) {
                    Pair(sizeBytes / 1.048576E6, "M")
                } else if (sizeBytes >= 921.6) {
                    Pair(sizeBytes / 1024.0, "K")
                } else {
                    Pair(sizeBytes, "B")
                }
                val size = ps.first
                val unit = ps.second
                // Example: 1.5e9 bytes passes the first threshold, divides to about 1.397 and
                // prints as 1.4G through the one-decimal format.
                val text = if (unit == "G") {
                    val df = DecimalFormat("0.0")
                    "${df.format(size)}${unit}"
                } else {
                    // Other units go through Utils.appendLongString with the size truncated to a
                    // whole number.
                    Utils.appendLongString(StringBuilder(), size.toLong(), unit)
                }
                views.setTextViewText(R.id.tv_content_clean, text)
                views.setViewVisibility(R.id.tv_content_clean, View.VISIBLE)
                views.setViewVisibility(R.id.iv_icon_clean, View.GONE)
            } else {
                views.setViewVisibility(R.id.tv_content_clean, View.GONE)
                views.setViewVisibility(R.id.iv_icon_clean, View.VISIBLE)
            }
        } else {
            views.setViewVisibility(R.id.tv_content_clean, View.GONE)
            views.setViewVisibility(R.id.iv_icon_clean, View.GONE)
        }
        val lastProgressCreateTime = KvStore.getLong("LAST_TASK_TIME", 0L)
        // The memory ring follows its own 10-minute window, keyed on LAST_TASK_TIME rather than
        // the clean time.
        if (System.currentTimeMillis() - lastProgressCreateTime > cleanTime) {
            // One-time lazy setup under LOCK; JVM monitors are reentrant, so entering here while
            // showNotificationFrom already holds LOCK does not block.
            synchronized(LOCK) {
                if (progressView == null) {
                    progressView = CircleProgress(context)
                    val dp = ScreenUtils.dpToPx(28)
                    progressView?.updateGeometry(dp, dp)
                    // The canvas wraps this bitmap, so each drawProgress call repaints the same
                    // bitmap that is later handed to RemoteViews.
                    val bitmap = Bitmap.createBitmap(dp, dp, Bitmap.Config.ARGB_8888)
                    if (bitmap != null) {
                        notifyBitmap = bitmap
                        progressCanvas = Canvas(bitmap)
                    }
                }
            }
            // Share of memory in use, in percent
            val percent = ((1.0f - ArrayUtils.availableMemory(context) / ArrayUtils.totalMemory()) * 100).toInt()
            // The bands are above 70 percent, above 50, or otherwise; each styles the ring with
            // its own pair of colour resources and tints the text with the first of them. Example:
            // a free-to-total ratio of 0.25 gives 75 and takes the top band.
            val colorRes: Int = if (percent > 70) {
                progressView?.let { p ->
                    p.applyStyle(2131099789, 2131099790, pad)
                    p.setProgress(percent)
                    p.drawProgress(progressCanvas)
                }
                2131099789
            } else if (percent > 50) {
                progressView?.let { p ->
                    p.applyStyle(2131099787, 2131099788, pad)
                    p.setProgress(percent)
                    p.drawProgress(progressCanvas)
                }
                2131099787
            } else {
                progressView?.let { p ->
                    p.applyStyle(2131099785, 2131099786, pad)
                    p.setProgress(percent)
                    p.drawProgress(progressCanvas)
                }
                2131099785
            }
            // Shows the percentage and ring only when the lazy setup produced both the view and
            // the bitmap; otherwise it falls back to the static icon, as outside the window.
            if (progressView != null && notifyBitmap != null) {
                val color = ColorResolver.getColor(context, colorRes)
                views.setViewVisibility(R.id.iv_cpu_percent, View.VISIBLE)
                views.setViewVisibility(R.id.pb_battery_cpu, View.VISIBLE)
                views.setTextColor(R.id.iv_cpu_percent, color)
                views.setTextColor(R.id.pb_battery_cpu, color)
                views.setTextViewText(R.id.iv_cpu_percent, percent.toString())
                if (isS) {
                    views.setViewVisibility(R.id.pb_icon_s, View.GONE)
                    views.setViewVisibility(R.id.pb_img_s, View.VISIBLE)
                    views.setImageViewBitmap(R.id.pb_img_s, notifyBitmap)
                } else {
                    views.setImageViewBitmap(R.id.pb_icon_s, notifyBitmap)
                }
            } else {
                views.setViewVisibility(R.id.iv_cpu_percent, View.GONE)
                views.setViewVisibility(R.id.pb_battery_cpu, View.GONE)
                if (isS) {
                    views.setViewVisibility(R.id.pb_icon_s, View.VISIBLE)
                    views.setViewVisibility(R.id.pb_img_s, View.GONE)
                } else {
                    views.setImageViewResource(R.id.pb_icon_s, R.drawable.notif_ic_enabled)
                }
            }
        } else {
            views.setViewVisibility(R.id.iv_cpu_percent, View.GONE)
            views.setViewVisibility(R.id.pb_battery_cpu, View.GONE)
            if (isS) {
                views.setViewVisibility(R.id.pb_icon_s, View.VISIBLE)
                views.setViewVisibility(R.id.pb_img_s, View.GONE)
            } else {
                views.setImageViewResource(R.id.pb_icon_s, R.drawable.notif_ic_enabled)
            }
        }
        // Each of the four buttons gets its own PendingIntent, differing in type and in the offset
        // added to delayMedium.
        views.setOnClickPendingIntent(R.id.ll_btn_container_1, NotifyConstants.buildPendingIntentDefault(NotifyConstants.typeScan, NotifyConstants.fromStay, -1, NotifyConstants.delayMedium + 2, 0x10))
        views.setOnClickPendingIntent(R.id.ll_btn_container_2, NotifyConstants.buildPendingIntentDefault(NotifyConstants.typeCleanHome, NotifyConstants.fromStay, -1, NotifyConstants.delayMedium + 3, 0x10))
        views.setOnClickPendingIntent(R.id.ll_btn_container_3, NotifyConstants.buildPendingIntentDefault(NotifyConstants.typeNews, NotifyConstants.fromStay, -1, NotifyConstants.delayMedium + 4, 0x10))
        views.setOnClickPendingIntent(R.id.ll_btn_container_4, NotifyConstants.buildPendingIntentDefault(NotifyConstants.typeProcess, NotifyConstants.fromStay, -1, NotifyConstants.delayMedium + 5, 0x10))
        val notificationId = NotifyConstants.typeAlertA
        val nowMs = SystemClock.elapsedRealtime()
        val elapsedSinceLast = nowMs - lastShowTime
        // Elapsed time in 1..5000 ms counts as recent; 0 or over 5000 ms resets lastShowTime and
        // queries the system. Example: two builds 3 s apart share one query result.
        val recentlyShown = 1 <= elapsedSinceLast && elapsedSinceLast < 5001
        if (!recentlyShown) {
            lastShowTime = nowMs
        }
        if (recentlyShown) {
            // skip check
        } else {
            var shown = false
            // Any failure while listing active notifications is printed and leaves shown false, so
            // the show event is reported below.
            try {
                val app = BaseApplication.instance
                val ctx = AppContext.context()
                val systemService = ctx.getSystemService(Context.NOTIFICATION_SERVICE)
                val nm = systemService as? NotificationManager
                val notifications = nm?.activeNotifications
                notifications?.forEach {
                    if (it.id == notificationId) {
                        shown = true
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            notificationShown.set(shown)
        }
        val shownRef = notificationShown
        shownRef.get()
        val notification = NotificationCompat.Builder(context, "service")
            .apply {
                setPriority(NotificationCompat.PRIORITY_MIN)
                setSmallIcon(R.drawable.ic_noti_small)
                setColor(context.getColor(2131099755))
                setOngoing(true)
                setContentTitle(null)
                setDefaults(0)
                setCustomContentView(views)
            }.build()
            .apply {
                flags = flags or Notification.FLAG_ONGOING_EVENT
            }
        // Posting under the same id replaces the previous notification instead of adding another.
        NotificationManagerCompat.from(context).notify(notificationId, notification)
        // The show event fires only when the notification was not found active; setting the flag
        // stops repeats until a later system query finds the id absent.
        if (!shownRef.get()) {
            Analytics.reportEvent("Stay_push_show")
            shownRef.set(true)
        }
        return notification
    }
    /**
     * Builds and posts the notification under LOCK, so concurrent callers run one after another.
     * When bg is true it also launches a coroutine that waits 100 ms and then calls
     * AnalyticsHelper.refresh.
     */
    @JvmStatic
    fun showNotificationFrom(from: String, bg: Boolean) {
        synchronized(LOCK) {
            val app = BaseApplication.instance
            buildNotification(AppContext.appContext())
        }
        if (bg) {
            CoroutineLauncher.launch(ViewUtils.scope(), null, {
                delay(100)
                AnalyticsHelper.refresh()
            }, 3)
        }
    }

    /** The fortune push rebuilds the toolbar notification under this name, as the other pushes do. */
    fun resetFortuneNotify(from: String, bg: Boolean) = showNotificationFrom(from, bg)

    /** The clean screen's start notice rebuilds the toolbar notification under this name. */
    fun record(from: String, bg: Boolean) = showNotificationFrom(from, bg)

    /** The junk clean's size change rebuilds the toolbar notification under this name. */
    fun send(from: String, bg: Boolean) = showNotificationFrom(from, bg)
}
