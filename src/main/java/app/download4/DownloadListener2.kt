/*
 * Tracks a batch of segment downloads and turns each task's end into progress, notification and
 * status updates on a shared download record. Only taskEnd does work, and every other okdownload
 * callback is empty. Each end decrements a shared counter, applies the end cause to the state held
 * by the DownloadCompletionHandler and persists it through M3u8Downloader.startDownload. When the
 * counter reaches zero the session is handed to notifier.onComplete. Counting happens whether or
 * not the session is still active.
 */
package app.download4

import analytics.Analytics
import analytics.BackClickAction
import analytics.UrlEntry
import app.config.MediaUtils
import app.config.ScreenUtils
import app.download2.DownloadCompletionHandler
import app.download2.DownloadNotifications
import app.download2.M3u8Downloader
import app.download2.NotifyDownloadCompleted
import app.util.AppSupportUtils
import app.work.constraints2.AppContext
import app.workdb.ActivityNavigator
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo as ProgressInfo
import com.liulishuo.okdownload.core.cause.EndCause as ErrorCause
import com.liulishuo.okdownload.core.cause.ResumeFailedCause as ResponseInfo2
import com.ai.king.browser.download.DownloadService
import com.bumptech.glide.c_2
import app.util.FileUtil
import com.jeremyliao.liveeventbus.LiveEventBus as EventBus
import app.coroutine.CoroutineLauncher
import android.content.Intent
import androidx.core.app.NotificationManagerCompat
import java.io.File
import java.util.concurrent.atomic.AtomicInteger
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.DownloadListener as DownloadListener3

class DownloadListener2(
    val session: ScanState,
    val notifier: DownloadCompletionHandler,
    totalTasks: Int
) : DownloadListener3 {
    /**
     * Starts at the batch size and is decremented once per taskEnd from any download thread. Being
     * atomic, concurrent ends each read a distinct remaining value.
     */
    val remainingTasks = AtomicInteger(totalTasks)

    override fun fetchEnd(task: DownloadTask, blockIndex: Int, contentLength: Long) {}
    override fun fetchStart(task: DownloadTask, blockIndex: Int, newBytes: Long) {}
    override fun downloadFromBeginning(task: DownloadTask, progressInfo: ProgressInfo, responseInfo: ResponseInfo2) {}
    override fun connectTrialEnd(task: DownloadTask, blockIndex: Int, headers: MutableMap<String, MutableList<String>>) {}
    override fun connectStart(task: DownloadTask, blockIndex: Int, headers: MutableMap<String, MutableList<String>>) {}
    override fun fetchProgress(task: DownloadTask, blockIndex: Int, newBytes: Long) {}
    override fun connectEnd(task: DownloadTask, blockIndex: Int, retryCount: Int, headers: MutableMap<String, MutableList<String>>) {}
    override fun downloadFromBreakpoint(task: DownloadTask, progressInfo: ProgressInfo) {}
    override fun connectTrialStart(task: DownloadTask, headers: MutableMap<String, MutableList<String>>) {}
    override fun taskStart(task: DownloadTask) {}

    override fun taskEnd(task: DownloadTask, errorCause: ErrorCause, error: Exception?) {
        // The decrement happens before the session check. return@with leaves only the with block,
        // so an inactive session still reaches the onComplete check at the end.
        val remaining = remainingTasks.decrementAndGet()
        with(notifier) {
            if (!session.isActive) return@with
            if (errorCause == ErrorCause.COMPLETED) {
                // Under manager.lock, info.state counts finished segments and info.retryCount
                // holds the total, taken as 1 if null. createTime and updateTime both accumulate
                // the finished file's length. For example, 3 of 10 done gives progress 0.3 and
                // item.count 30. The block yields true once the counted segments equal the total.
                val allDone = synchronized(manager.lock) {
                    startValue.completedCount++
                    info.apply { state = (state ?: 0) + 1 }
                    val progress = (info.state ?: 0) * 1.0 / (info.retryCount ?: 1)
                    item.apply {
                        status = 2
                        info.createTime = (info.createTime ?: 0L) + (task.file?.length() ?: 0L)
                        info.updateTime = (info.updateTime ?: 0L) + (task.file?.length() ?: 0L)
                        language = listener.speed()
                        summary = listener.averageSpeed()
                        count = (progress * 100).toInt()
                        startTime = info.createTime ?: 0L
                    }
                    // Persists the updated item and info on every completed segment, while still
                    // holding the lock.
                    M3u8Downloader.startDownload(item, info)
                    info.state == info.retryCount
                }
                val now = System.currentTimeMillis()
                // Runs for the end that makes state equal retryCount. The completion notification,
                // saved-video event, analytics and NotifyDownloadCompleted follow only when
                // extension is ".ts".
                if (allDone) {
                    // All segments finished
                    item.status = 4
                    M3u8Downloader.startDownload(item,
                        info
                    )
                    DownloadNotifications.cancelNotification(downloadId)
                    ActivityNavigator.onDownloadFinished(downloadId)
                    if (extension == ".ts") {
                        DownloadNotifications.showDownloadNotification(item)
                        ActivityNavigator.onVideoSaved(item.title, item.subtitle, item.coverUrl)
                        Analytics.reportEvent("Kib_Video_download_finish")
                        CoroutineLauncher.launch(
                            ScreenUtils.scope,
                            null, NotifyDownloadCompleted(item, null), 3
                        )
                    }
                } else {
                    // Refresh the progress notification at most once per second
                    if (now - manager.downloadedBytes > 1000) {
                        // manager.downloadedBytes holds the last refresh time in milliseconds
                        // here. For example, if the last refresh was at 10_000, an end at 10_800
                        // is skipped, while one at 11_200 refreshes and stores 11_200.
                        manager.downloadedBytes = now
                        val speed = listener.speed()
                        if (AppSupportUtils.canPostNotification(false, 3)) {
                            // Any Throwable while building or posting the notification is printed
                            // and swallowed, so it never escapes the okdownload callback.
                            try {
                                val titleText = c_2.A(item.subtitle)
                                val sizeText = c_2.o(item.startTime)
                                val views = DownloadNotifications.createRemoteViews(
                                    item.subtitle, sizeText, speed, "${item.count}%", c_2.F(titleText),
                                    2131232156, item.count
                                )
                                views.setOnClickPendingIntent(2131363258, DownloadNotifications.createPendingIntent(-1))
                                val intent = DownloadNotifications.createContentIntent(item.index, 3, item.title, item.subtitle)
                                // The content click target is attached only when an intent could
                                // be created.
                                if (intent != null) {
                                    views.setOnClickPendingIntent(2131362731, intent)
                                }
                                val notification = DownloadNotifications.buildNotification(views, false, "")
                                // The built notification is kept in
                                // DownloadNotifications.notification and also posted with
                                // item.index as its id.
                                DownloadNotifications.notification = notification
                                // Mark the notification as ongoing
                                notification.flags = notification.flags or 2
                                NotificationManagerCompat.from(AppContext.get()).notify(item.index, notification)
                                EventBus.get<Any>(UrlEntry::class.java.name)
                                    .post(UrlEntry(item.title, item.subtitle, item.count, false))
                                // Guarded by the shared active flag, which is set only after
                                // startForegroundService returns. A failed start is therefore
                                // retried on the next refresh.
                                if (!DownloadService.active) {
                                    val id = item.index
                                    try {
                                        DownloadService.notificationId = id
                                        val context = AppContext.get()
                                        context.startForegroundService(Intent(context, DownloadService::class.java))
                                        DownloadService.active = true
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                            } catch (e: Throwable) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            } else if (errorCause == ErrorCause.CANCELED) {
                // A cancel that arrives after an error keeps status 9, so the failure is not
                // replaced by status 3.
                if (item.status != 9) {
                    item.status = 3
                }
                // The partial file, named from the task URL inside folder, is deleted before the
                // item is persisted.
                val sanitizedUrl = MediaUtils.getFileNameFromUrl(task.url)
                val parentDir = File(folder.absolutePath)
                val target = File(parentDir, sanitizedUrl)
                if (target.exists()) {
                    FileUtil.delete(target)
                }
                M3u8Downloader.startDownload(item, info)
                ActivityNavigator.onDownloadStopped(downloadId)
                EventBus.get<Any>(BackClickAction::class.java.name)
                    .post(BackClickAction(item.title, item.subtitle))
            } else if (errorCause == ErrorCause.ERROR) {
                error?.message
                val sanitizedUrl = MediaUtils.getFileNameFromUrl(task.url)
                val parentDir = File(folder.absolutePath)
                val target = File(parentDir, sanitizedUrl)
                if (target.exists()) {
                    FileUtil.delete(target)
                }
                // Unlike the cancel branch, an error sets status 9 unconditionally after removing
                // the partial file.
                item.status = 9
                M3u8Downloader.startDownload(item,
                    info
                )
                error?.printStackTrace()
                ActivityNavigator.onDownloadStopped(downloadId)
                EventBus.get<Any>(BackClickAction::class.java.name)
                    .post(BackClickAction(item.title, item.subtitle))
            }
        }
        // Reached for every end cause. Causes other than COMPLETED, CANCELED and ERROR change only
        // the counter, and every call that leaves remaining at 0 or below invokes onComplete.
        if (remaining <= 0) {
            notifier.onComplete(session)
        }
    }
}
