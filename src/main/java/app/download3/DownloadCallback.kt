package app.download3

import analytics.Analytics
import analytics.UrlEntry
import android.app.Notification
import android.content.Intent
import androidx.core.app.NotificationManagerCompat
import app.download2.DownloadNotifications
import app.download2.M3u8ProgressCallback
import app.download5.DownloadEventHandler
import app.analytics.AnalyticsEvents
import app.util.AppSupportUtils
import app.work.constraints2.AppContext
import com.ai.king.browser.R
import com.ai.king.browser.download.DownloadService
import com.bumptech.glide.c_2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.SpeedCalculator
import com.liulishuo.okdownload.core.breakpoint.BlockInfo
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend

/**
 * The app's OkDownload listener for one file download: hooks for the start and the connection,
 * the progress notification (at most one a second, the foreground service started with the
 * first), the progress row in the database, and the end handed to DownloadEventHandler.
 */
abstract class DownloadCallback : DownloadListener4WithSpeed() {

    /** Whether the push show (or failure) event was already reported for this download. */
    @JvmField
    var reported = false

    private var lastNotified = 0L

    open fun onStart(task: DownloadTask) {}

    open fun onRequestHeaders(task: DownloadTask, statusCode: Int, requestHeaderFields: Map<*, *>) {}

    open fun onResponseHeaders(task: DownloadTask, statusCode: Int, retryCount: Int, responseHeaderFields: Map<*, *>) {}

    final override fun taskStart(task: DownloadTask) = onStart(task)

    final override fun connectStart(task: DownloadTask, blockIndex: Int, requestHeaderFields: MutableMap<String, MutableList<String>>) =
        onRequestHeaders(task, blockIndex, requestHeaderFields)

    final override fun connectEnd(
        task: DownloadTask, blockIndex: Int, responseCode: Int, responseHeaderFields: MutableMap<String, MutableList<String>>
    ) = onResponseHeaders(task, responseCode, blockIndex, responseHeaderFields)

    /** The total length is known: the row gets it, so the list shows done/total while the download runs. */
    override fun infoReady(task: DownloadTask, info: BreakpointInfo, fromBreakpoint: Boolean, model: Listener4SpeedAssistExtend.Listener4SpeedModel) =
        M3u8ProgressCallback.saveRecord(task)

    override fun progressBlock(task: DownloadTask, blockIndex: Int, currentBlockOffset: Long, blockSpeed: SpeedCalculator) {}

    override fun blockEnd(task: DownloadTask, blockIndex: Int, info: BlockInfo?, blockSpeed: SpeedCalculator) {}

    override fun progress(task: DownloadTask, currentOffset: Long, taskSpeed: SpeedCalculator) {
        M3u8ProgressCallback.startProgress(task, taskSpeed, 2)
        val now = System.currentTimeMillis()
        if (now - lastNotified < 1000) return
        lastNotified = now
        // The push events are reported once per download; without notification permission
        // nothing is posted.
        if (!AppSupportUtils.isNotificationEnabled(false, 3)) {
            if (!reported) {
                reported = true
                Analytics.logEvent("Kib_push_failed", "nopermission")
            }
            return
        }
        if (!reported) {
            reported = true
            Analytics.logEvent("Kib_push_show", "download")
            AnalyticsEvents.report(Analytics.session, "download")
        }
        try {
            val fileName = task.filename ?: ""
            val totalLength = task.info?.totalLength ?: 0L
            // 512000 of 2048000 bytes gives 25; an unknown total shows 0%.
            val percent = if (totalLength > 0L) (currentOffset * 100 / totalLength).toInt() else 0
            val views = DownloadNotifications.createProgressViews(
                fileName,
                c_2.o(currentOffset) + "/" + c_2.o(totalLength),
                taskSpeed.speed(),
                "$percent%",
                c_2.F(c_2.A(fileName)),
                R.drawable.ic_pause_24dp_dd,
                percent
            )
            DownloadNotifications.createContentIntent(-1)?.let { views.setOnClickPendingIntent(R.id.cl_root, it) }
            // The action button cancels this task (receiver action 3).
            DownloadNotifications.createActionIntent(task.id, 3, task.url, fileName)
                ?.let { views.setOnClickPendingIntent(R.id.progress_action, it) }
            val notification = DownloadNotifications.buildNotification(views, false, "")
            notification.flags = notification.flags or Notification.FLAG_ONGOING_EVENT
            DownloadNotifications.lastNotification = notification
            NotificationManagerCompat.from(AppContext.context()).notify(task.id, notification)
            LiveEventBus.get<Any>(UrlEntry::class.java.name).post(UrlEntry(task.url, fileName, percent, false))
            // The foreground service starts once; active is set only after a start that worked.
            if (!DownloadService.active) {
                DownloadService.notificationId = task.id
                val context = AppContext.context()
                context.startForegroundService(Intent(context, DownloadService::class.java))
                DownloadService.active = true
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: Exception?, taskSpeed: SpeedCalculator) {
        val model = Listener4SpeedAssistExtend.Listener4SpeedModel(task.id)
        DownloadEventHandler(this).onTaskFinished(task, cause, realCause, model)
    }
}
