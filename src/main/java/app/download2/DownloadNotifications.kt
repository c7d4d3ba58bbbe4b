/*
 * Builds and posts download notifications: a progress row while a task runs or pauses, and a
 * completion row when it ends. createProgressViews and createDownloadViews build the row layouts,
 * and buildNotification wraps them after registering the silent download channel. Taps go either
 * to a default content PendingIntent or to a broadcast that carries an action code, task id, URL
 * and file name. Each show method also posts a UrlEntry on the event bus and, while
 * DownloadService is active, updates ActivityNavigator's download state. Each show method swallows
 * any Throwable.
 */
package app.download2

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.NotificationCompat
import analytics.Analytics
import analytics.UrlEntry
import app.analytics.AnalyticsEvents
import app.download.ReaderSettings
import com.liulishuo.okdownload.DownloadTask
import app.notify.service.NotifyConstants
import app.work.constraints2.AppContext
import app.workdb.ActivityNavigator
import com.ai.king.browser.R
import com.ai.king.browser.download.DownloadEventReceiver
import com.ai.king.browser.download.DownloadService
import com.bumptech.glide.c_2
import com.jeremyliao.liveeventbus.LiveEventBus as EventBus

object DownloadNotifications {
    /**
     * Only grows. Each completion notification takes id 5000 plus its current value, so the first
     * is 5000 and the next 5001.
     */
    var notificationCounter = 0
    /**
     * Maps a task's subtitle (its URL) followed by its title to the id its completion notification
     * was posted under.
     */
    val notificationIds = HashMap<String, Int>()
    /**
     * Backing store for the notification property.
     */
    var lastNotification: Notification? = null

    /**
     * Registers "CHANNEL_DOWNLOAD" with default importance and no sound, then builds the
     * notification with the same views for its collapsed and expanded states. Registering an
     * existing channel id again does not create a second channel. silent sets auto-cancel, so with
     * the true that the show methods pass, a tap dismisses the row; text becomes the title.
     */
    fun buildNotification(views: RemoteViews?, silent: Boolean, text: String): Notification {
        val ctx = AppContext.context()
        
        val channelName = ctx.getString(R.string.download_ch_name)
        val channelDesc = ctx.getString(R.string.download_ch_desc)
        val channel = NotificationChannel("CHANNEL_DOWNLOAD", channelName, NotificationManager.IMPORTANCE_DEFAULT).apply {
            description = channelDesc
            setSound(null, null)
        }
        NotificationManagerCompat.from(ctx).createNotificationChannel(channel)
        
        val builder = NotificationCompat.Builder(ctx, "CHANNEL_DOWNLOAD").apply {
            setCustomContentView(views)
            run {
                // No sound: the default stream, with sonification/notification audio attributes.
                setSound(null)
                setSmallIcon(R.drawable.ic_launcher_main_dd)
            }
            setAutoCancel(silent)
            setCustomBigContentView(views)
            setContentTitle(text)
        }
        return builder.build()
    }

    /** Same as cancelNotification. */
    fun cancel(id: Int) = cancelNotification(id)

    /** The ongoing progress notification last posted (same as lastNotification). */
    var notification: Notification?
        get() = lastNotification
        set(value) {
            lastNotification = value
        }

    /** Same as showTaskStatus: the notification of a task that stopped (3) or failed (9). */
    fun notifyState(task: ReaderSettings, status: Int) = showTaskStatus(task, status)

    /** Same as createContentIntent (progress notifications pass -1). */
    fun createPendingIntent(fileId: Int): PendingIntent? = createContentIntent(fileId)

    /** The tap action of a task's row (same as createActionIntent). */
    fun createContentIntent(taskId: Int, action: Int, url: String?, fileName: String?): PendingIntent? =
        createActionIntent(taskId, action, url, fileName)

    /** Same as createProgressViews. */
    fun createRemoteViews(title: String, content1: String, content2: String, content3: String, fileIcon: Int, actionIcon: Int, percentage: Int): RemoteViews =
        createProgressViews(title, content1, content2, content3, fileIcon, actionIcon, percentage)

    fun cancelNotification(id: Int) {
        NotificationManagerCompat.from(AppContext.context()).cancel(id)
    }

    /**
     * The default tap target of a download row. It may be null, and callers attach it only when it
     * is not. Progress rows pass -1 as fileId; completion rows pass their notification id.
     */
    fun createContentIntent(fileId: Int): PendingIntent? {
        return NotifyConstants.buildPendingIntentDefault(NotifyConstants.typeDownload, 0, fileId, null, 24)
    }

    /**
     * Builds an explicit broadcast to DownloadEventReceiver. The pause button on progress rows
     * sends action 6.
     */
    fun createActionIntent(taskId: Int, action: Int, url: String?, fileName: String?): PendingIntent? {
        val ctx = AppContext.context()
        val intent = Intent(ctx, DownloadEventReceiver::class.java).apply {
            this.action = "com.ai.king.browser.DOWNLOAD_BROADCAST"
            putExtra("KEY_ACTION", action)
            putExtra("KEY_ID", taskId)
            putExtra("KEY_URL", url)
            putExtra("KEY_FILE_NAME", fileName)
        }
        // The request code is random in 0..19999, so separate calls usually get distinct
        // PendingIntents, rather than FLAG_UPDATE_CURRENT replacing the extras of an earlier one.
        // FLAG_IMMUTABLE is required on Android 12 and later.
        return PendingIntent.getBroadcast(AppContext.context(), java.lang.Double.valueOf(Math.random() * 20000).toInt(), intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
    }

    /**
     * Builds the completion row: Android 12 (S) and later use one layout, older versions a legacy
     * one. An empty content hides the text line instead of leaving a blank gap. Both the install
     * label and the whole row open the content intent for id. Every call also reports a push-shown
     * analytics event, so each build counts as one showing.
     */
    fun createDownloadViews(id: Int, icon: Int, title: String, content: String): RemoteViews {
        val views: RemoteViews = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            RemoteViews(AppContext.context().packageName, R.layout.layout_notification_download_complete_view)
        } else {
            RemoteViews(AppContext.context().packageName, R.layout.layout_notification_download_complete_view_legacy)
        }
        
        views.setTextViewText(R.id.title, title)
        
        if (content.isEmpty()) {
            views.setViewVisibility(R.id.text, View.GONE)
        } else {
            views.setViewVisibility(R.id.text, View.VISIBLE)
            views.setTextViewText(R.id.text, content)
        }
        
        views.setTextViewText(R.id.install_text, AppContext.applicationContext().getString(R.string.notification_install))
        
        val pendingIntent = createContentIntent(id)
        if (pendingIntent != null) {
            views.setOnClickPendingIntent(R.id.install_text, pendingIntent)
            views.setOnClickPendingIntent(R.id.cl_root, pendingIntent)
        }
        
        Analytics.reportEventWithArg("Kib_push_show", "download")
        AnalyticsEvents.reportSecondId(Analytics.helper, "download")
        
        views.setImageViewResource(R.id.install_icon_id, icon)
        
        // Android 13+ hides the icon views
        if (Build.VERSION.SDK_INT >= 33) {
            views.setViewVisibility(R.id.install_icon_id, View.GONE)
            views.setViewVisibility(R.id.icon_layout, View.GONE)
        }
        
        return views
    }

    /**
     * Builds the progress row: content1 to content3 fill the bytes, status and percent texts. The
     * bar is determinate with a maximum of 100, so percentage must already be scaled, for example
     * 25 for a quarter done.
     */
    fun createProgressViews(title: String, content1: String, content2: String, content3: String, fileIcon: Int, actionIcon: Int, percentage: Int): RemoteViews {
        val views: RemoteViews = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            RemoteViews(AppContext.context().packageName, R.layout.layout_notification_download_progress_view)
        } else {
            RemoteViews(AppContext.context().packageName, R.layout.layout_notification_download_progress_view_legacy)
        }
        
        views.setTextViewText(R.id.title, title)
        views.setTextViewText(R.id.progress_bytes_txt, content1)
        views.setTextViewText(R.id.progress_status_txt, content2)
        views.setTextViewText(R.id.progress_percent_txt, content3)
        views.setImageViewResource(R.id.progress_action, actionIcon)
        views.setProgressBar(R.id.download_progress, 100, percentage, false)
        views.setImageViewResource(R.id.install_icon_id, fileIcon)
        
        // Android 13+ hides the icon views
        if (Build.VERSION.SDK_INT >= 33) {
            views.setViewVisibility(R.id.install_icon_id, View.GONE)
            views.setViewVisibility(R.id.icon_layout, View.GONE)
        }
        
        return views
    }

    /**
     * Replaces a task's progress row with a completion row. showTaskStatus posts the progress row
     * under downloadFile.index, so that row is cancelled first. A startTime of 0 gives an empty
     * size text, which hides the text line.
     */
    fun showDownloadNotification(downloadFile: ReaderSettings) {
        try {
            cancelNotification(downloadFile.index)
            val title = downloadFile.title
            val id = 5000 + notificationCounter
            notificationIds[downloadFile.subtitle + title] = id
            
            val iconRes = R.drawable.ic_done_white_60dp_dd
            val sizeText = if (downloadFile.startTime == 0L) "" else c_2.o(downloadFile.startTime)
            val views = createDownloadViews(id, iconRes, title, sizeText)
            
            val message = AppContext.context().getString(R.string.complete)
            val notification = buildNotification(views, true, message)
            NotificationManagerCompat.from(AppContext.context()).notify(id, notification)
            
            // Incremented only after notify succeeds. If an exception comes earlier, the next
            // completion reuses the same id.
            notificationCounter++
            
            val event = UrlEntry(downloadFile.subtitle, title, 100, false)
            EventBus.get<Any>(UrlEntry::class.java.name).post(event)
            
            if (DownloadService.isActive) {
                ActivityNavigator.updateDownloadState(true)
            }
        } catch (e: Throwable) {
        }
    }

    /**
     * Shows the progress row for a live download. The percent is downloaded*100/total: 512 of 2048
     * bytes gives 25, and a zero or missing total gives 0. Status 3 shows the pause text and any
     * other status the in-progress text. The pause button broadcasts action 6 with the task's id,
     * URL and file name. The notification id is task.id, so each task keeps updating one row.
     */
    fun showTaskProgress(status: Int, task: DownloadTask) {
        try {
            val fileName = task.fileInfo.name ?: ""
            val extension = c_2.A(fileName)
            
            val progressInfo = task.progressInfo()
            val itemProgress = progressInfo?.downloaded() ?: 0L
            
            val progressInfo2 = task.progressInfo()
            val itemTotal = progressInfo2?.total() ?: 0L
            
            // The multiplication runs in Long, so large byte counts do not overflow before the
            // division.
            val percent = if (itemTotal > 0L) (itemProgress * 100 / itemTotal).toInt() else 0
            val sizeText = c_2.o(itemProgress) + "/" + c_2.o(itemTotal)
            
            val statusText = AppContext.context().getString(if (status == 3) R.string.pause else R.string.in_progress)
            val views = createProgressViews(fileName, sizeText, statusText, "$percent%", c_2.F(extension), R.drawable.ic_pause_24dp_dd, percent)
            
            val contentIntent = createContentIntent(-1)
            if (contentIntent != null) {
                views.setOnClickPendingIntent(R.id.cl_root, contentIntent)
            }
            
            val actionIntent = createActionIntent(task.id, 6, task.url, fileName)
            if (actionIntent != null) {
                views.setOnClickPendingIntent(R.id.progress_action, actionIntent)
            }
            
            val notification = buildNotification(views, true, "")
            // Clear the ongoing flag so the notification can be dismissed
            val flags = notification.flags and Notification.FLAG_ONGOING_EVENT.inv()
            notification.flags = flags
            
            val url = task.url
            val event = UrlEntry(url, fileName, percent, true)
            EventBus.get<Any>(UrlEntry::class.java.name).post(event)
            
            NotificationManagerCompat.from(AppContext.context()).notify(task.id, notification)
            
            if (DownloadService.isActive) {
                ActivityNavigator.updateDownloadState(false)
            }
        } catch (e: Throwable) {
        }
    }

    /**
     * Builds the same row from a stored record instead of a live task. title is the file name,
     * count the percent and subtitle the URL. index serves as both the broadcast's task id and the
     * notification id. The status text fills the bytes slot, and the status slot stays empty.
     */
    fun showTaskStatus(task: ReaderSettings, status: Int) {
        try {
            val fileName = task.title
            val extension = c_2.A(fileName)
            
            val statusText = AppContext.context().getString(if (status == 3) R.string.pause else R.string.in_progress)
            val views = createProgressViews(fileName, statusText, "", "${task.count}%", c_2.F(extension), R.drawable.ic_pause_24dp_dd, task.count)
            
            val contentIntent = createContentIntent(-1)
            if (contentIntent != null) {
                views.setOnClickPendingIntent(R.id.cl_root, contentIntent)
            }
            
            val actionIntent = createActionIntent(task.index, 6, task.subtitle, task.title)
            if (actionIntent != null) {
                views.setOnClickPendingIntent(R.id.progress_action, actionIntent)
            }
            
            val notification = buildNotification(views, true, "")
            // Clear the ongoing flag so the notification can be dismissed
            notification.flags = notification.flags and Notification.FLAG_ONGOING_EVENT.inv()
            
            val event = UrlEntry(task.subtitle, task.title, task.count, true)
            EventBus.get<Any>(UrlEntry::class.java.name).post(event)
            
            NotificationManagerCompat.from(AppContext.context()).notify(task.index, notification)
            
            if (DownloadService.isActive) {
                ActivityNavigator.updateDownloadState(false)
            }
        } catch (e: Throwable) {
        }
    }
}
