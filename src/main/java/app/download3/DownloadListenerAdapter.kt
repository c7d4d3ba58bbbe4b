/*
 * Adapts okdownload's DownloadListener3 callbacks to one of two backing owners, chosen by the
 * constructor: a VariantHolder whose first is a RecordMap of TaskRecords, or a RecordHost with
 * records, an optional callbackHolder and a listener. The constructor registers the adapter on
 * that owner, and the callbacks read it back from there to reach the abstract hooks. Most
 * callbacks look up the task's record and update its flags or byte counters. They then forward to
 * a hook, the host's callback holder or the host's listener. In host mode with a download
 * callback, onProgress also posts an ongoing notification and an event-bus entry, and can start
 * DownloadService in the foreground.
 */
package app.download3

import analytics.Analytics
import analytics.UrlEntry
import android.app.Notification
import android.content.Intent
import android.os.SystemClock
import androidx.core.app.NotificationManagerCompat
import app.analytics.AnalyticsEvents
import app.download.VariantHolder
import app.download2.DownloadNotifications
import app.download2.M3u8ProgressCallback
import app.download4.DownloadListener3
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.SpeedCalculator as SpeedInfo
import app.util.AppSupportUtils
import app.work.constraints2.AppContext
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo as ProgressInfo
import com.liulishuo.okdownload.core.cause.EndCause as ErrorCause
import com.liulishuo.okdownload.core.cause.ResumeFailedCause as ResponseInfo2
import com.ai.king.browser.R
import com.ai.king.browser.download.DownloadService
import com.bumptech.glide.c_2
import com.jeremyliao.liveeventbus.LiveEventBus as EventBus
import records.ProgressRecord
import records.RecordHost
import records.RecordMap
import records.SpeedRecord
import records.TaskRecord

abstract class DownloadListenerAdapter : DownloadListener3 {
    abstract fun onIdle()
    abstract fun onPush()
    abstract fun onPauseNotify()
    abstract fun onCancelNotify()
    abstract fun onFinishNotify()
    abstract fun onNotifyProgress(task: DownloadTask)
    abstract fun onSpeedChange(task: DownloadTask, speed: Long)

    abstract fun onRetry(task: DownloadTask, response: ResponseInfo2)
    abstract fun onFailed(
        task: DownloadTask,
        error: ErrorCause,
        exception: Exception?,
        record: TaskRecord?,
    )

    abstract fun onRecordUpdate(task: DownloadTask, record: TaskRecord?)

    // 0: backed by a VariantHolder, 1: backed by a RecordHost
    @JvmField
    val kind: Int

    /**
     * Either the VariantHolder or the RecordHost, matching kind; the callbacks cast it according
     * to kind before use.
     */
    @JvmField
    val owner: Any

    /**
     * Storing this adapter as variant.second is what lets the kind-0 branches, which read
     * variant.second, call this instance's abstract hooks.
     */
    constructor(variant: VariantHolder) {
        this.kind = 0
        this.owner = variant
        variant.second = this
    }

    /**
     * Builds its own VariantHolder, so an adapter made this way always runs in kind 0.
     */
    constructor() : this(VariantHolder(13))

    /**
     * Registering as holder.listener gives the host-mode branches a target when the host has no
     * callbackHolder.
     */
    constructor(holder: RecordHost) {
        this.kind = 1
        this.owner = holder
        holder.listener = this
    }

    /**
     * Kind 0 refreshes the record from the breakpoint info, then resets waiting to true, connected
     * to false and paused to true. Kind 1 hands off to dispatchConnect with false, where
     * onTaskRestart passes true.
     */
    final override fun onConnectStart(
        task: DownloadTask,
        info: ProgressInfo,
        response: ResponseInfo2,
    ) {
        when (kind) {
            0 -> {
                val variant = owner as VariantHolder
                val record = (variant.first as RecordMap).getRecord(task) as TaskRecord?
                if (record != null) {
                    record.updateFrom(info)
                    // A record still marked waiting by an earlier connect start or restart makes
                    // this start count as a retry, so onRetry gets the resume-failed cause.
                    if (record.waiting) {
                        (variant.second as DownloadListenerAdapter?)?.onRetry(task, response)
                    }
                    record.waiting = true
                    record.connected = false
                    record.paused = true
                }
            }

            else -> {
                val host = owner as RecordHost
                host.dispatchConnect(task, info, false)
            }
        }
    }

    /**
     * Only kind 0 acts here. paused is cleared only when connected is already true. After
     * onConnectStart (connected false), paused stays true. After onTaskRestart (connected true),
     * it becomes false. The registered adapter then gets onNotifyProgress either way.
     */
    override fun onConnected(
        task: DownloadTask,
        connectType: Int,
        totalBlocks: Int,
        headers: Map<String, List<String>?>,
    ) {
        if (kind != 0) return
        val variant = owner as VariantHolder
        val recordMap = variant.first as RecordMap
        task.info()
        val record = recordMap.getRecord(task) as TaskRecord?
        if (record != null) {
            if (record.connected && record.paused) {
                record.paused = false
            }
            val listener = variant.second as DownloadListenerAdapter?
            if (listener != null) {
                record.downloaded.get()
                listener.onNotifyProgress(task)
            }
        }
    }

    /**
     * Kind 0 ignores block speed updates. In host mode with a callbackHolder, the record must be a
     * SpeedRecord holding a SpeedInfo for this block index, or the casts throw. Without a
     * callbackHolder, the listener gets onPush instead.
     */
    final override fun onBlockSpeedUpdate(
        task: DownloadTask,
        blockIndex: Int,
        speed: Long,
    ) {
        when (kind) {
            0 -> {
                // no-op
            }

            else -> {
                val host = owner as RecordHost
                task.info()
                val record = host.records.getRecord(task) as ProgressRecord?
                if (record != null) {
                    val callbackHolder = host.callbackHolder
                    if (callbackHolder != null) {
                        val speedRecord = record as SpeedRecord
                        val blockSpeed = speedRecord.blockSpeeds.get(blockIndex) as SpeedInfo
                        // The timestamp is written under the SpeedInfo's own lock, so other code
                        // synchronizing on the same object sees a whole update.
                        synchronized(blockSpeed) {
                            blockSpeed.lastUpdate = SystemClock.uptimeMillis()
                        }
                        if (callbackHolder.downloadCallback != null) {
                            record.info.getBlock(blockIndex)
                            speedRecord.blockSpeeds.get(blockIndex) as SpeedInfo
                        }
                    } else {
                        val listener = host.listener
                        if (listener != null) {
                            record.info.getBlock(blockIndex)
                            listener.onPush()
                        }
                    }
                }
            }
        }
    }

    final override fun onTaskStart(
        task: DownloadTask,
        headers: Map<String, List<String>?>,
    ) {
        // no-op
    }

    final override fun onBlockStart(
        task: DownloadTask,
        blockIndex: Int,
        headers: Map<String, List<String>?>,
    ) {
        // no-op
    }

    final override fun onBlockProgress(
        task: DownloadTask,
        blockIndex: Int,
        bytes: Long,
    ) {
        // no-op
    }

    override fun onBlockRestored(task: DownloadTask, blockIndex: Int, headers: Map<String, List<String>?>) {}

    /**
     * Kind 0 adds the bytes to the record's atomic downloaded counter and passes the new running
     * total to onSpeedChange. For example, a counter at 1000 plus 500 bytes reports 1500. Kind 1
     * keeps per-block and task totals and, when a download callback is set, drives the progress
     * notification.
     */
    final override fun onProgress(
        task: DownloadTask,
        blockIndex: Int,
        bytes: Long,
    ) {
        when (kind) {
            0 -> {
                val variant = owner as VariantHolder
                val recordMap = variant.first as RecordMap
                task.info()
                val record = recordMap.getRecord(task) as TaskRecord?
                if (record != null) {
                    val downloaded = record.downloaded
                    downloaded.addAndGet(bytes)
                    (variant.second as DownloadListenerAdapter?)
                        ?.onSpeedChange(task, downloaded.get())
                }
            }

            else -> {
                val host = owner as RecordHost
                val recordMap = host.records
                task.info()
                val record = recordMap.getRecord(task) as ProgressRecord?
                if (record != null) {
                    // blockProgress must already hold an entry for blockIndex, or the non-null
                    // assertion throws. A block at 4096 plus 1024 becomes 5120, and record.total
                    // grows by the same 1024.
                    val blockBytes = record.blockProgress.get(blockIndex)!! + bytes
                    record.blockProgress.put(blockIndex, blockBytes)
                    record.total += bytes

                    val callbackHolder = host.callbackHolder
                    if (callbackHolder != null) {
                        // The same byte count feeds both the block's calculator and the task-wide
                        // one, so both rates advance together.
                        val speedRecord = record as SpeedRecord
                        (speedRecord.blockSpeeds.get(blockIndex) as SpeedInfo).addBytes(bytes)
                        speedRecord.taskSpeed.addBytes(bytes)

                        if (callbackHolder.downloadCallback != null) {
                            record.blockProgress.get(blockIndex)!!
                            speedRecord.blockSpeeds.get(blockIndex) as SpeedInfo
                            // The notification's progress uses this record's accumulated total,
                            // not an offset read from the task info.
                            val currentOffset = record.total
                            val taskSpeed = speedRecord.taskSpeed
                            val callback = callbackHolder.downloadCallback as M3u8ProgressCallback
                            task.info()
                            task.info()?.totalBytes()
                            taskSpeed.speed()
                            M3u8ProgressCallback.notifyProgress(task, taskSpeed, 2)

                            // The push events are reported once per callback
                            if (!AppSupportUtils.isNotificationEnabled(false, 3)) {
                                // Without notification permission, the failure is logged once per
                                // callback object and no notification is built.
                                if (!callback.reported) {
                                    callback.reported = true
                                    Analytics.logEvent("Kib_push_failed", "nopermission")
                                }
                            } else {
                                if (!callback.reported) {
                                    callback.reported = true
                                    Analytics.logEvent("Kib_push_show", "download")
                                    AnalyticsEvents.report(Analytics.session, "download")
                                }
                                val speedText = taskSpeed.speed()
                                // Permission is checked again before building the notification,
                                // and the view is only posted when this second check also passes.
                                if (AppSupportUtils.isNotificationEnabled(false, 3)) {
                                    try {
                                        val fileName = task.fileNameHolder.value ?: ""
                                        val info = task.info()
                                        val totalLength = if (info != null) info.totalBytes() else 0L
                                        val currentFormatted = c_2.o(currentOffset)
                                        val totalFormatted = c_2.o(totalLength)
                                        // Integer percent, for example 5120 * 100 / 20480 = 25. An
                                        // unknown total length (0, or null info) yields 0 instead
                                        // of dividing by zero.
                                        val progressPercent =
                                            if (totalLength > 0L) (currentOffset * 100 / totalLength).toInt() else 0
                                        val extension = c_2.A(fileName)

                                        val remoteViews =
                                            DownloadNotifications.createProgressViews(
                                                fileName,
                                                "$currentFormatted/$totalFormatted",
                                                speedText,
                                                "$progressPercent%",
                                                c_2.F(extension),
                                                R.drawable.icon_progress_checked,
                                                progressPercent,
                                            )

                                        // Each pending intent is attached only when its builder
                                        // returns non-null, so a missing intent leaves that view
                                        // without a click handler.
                                        val contentIntent = DownloadNotifications.createContentIntent(-1)
                                        if (contentIntent != null) {
                                            remoteViews.setOnClickPendingIntent(R.id.llRoot, contentIntent)
                                        }

                                        val taskId = task.taskId
                                        val taskUrl = task.url
                                        val actionIntent = DownloadNotifications.createActionIntent(
                                            taskId,
                                            3,
                                            taskUrl,
                                            fileName,
                                        )
                                        if (actionIntent != null) {
                                            remoteViews.setOnClickPendingIntent(R.id.btnAction, actionIntent)
                                        }

                                        // The built notification is also kept in
                                        // DownloadNotifications.lastNotification.
                                        // FLAG_ONGOING_EVENT marks it as ongoing, so the user
                                        // cannot dismiss it while the download runs.
                                        val builtNotification =
                                            DownloadNotifications.buildNotification(remoteViews, false, "")
                                        DownloadNotifications.lastNotification = builtNotification
                                        builtNotification.flags =
                                            builtNotification.flags or Notification.FLAG_ONGOING_EVENT

                                        // Using the task id as the notification id makes each
                                        // progress callback replace that task's notification in
                                        // place, rather than stacking new ones.
                                        NotificationManagerCompat.from(AppContext.context())
                                            .notify(task.taskId, builtNotification)
                                        // Listeners on the bus channel named after UrlEntry
                                        // receive the url, file name and current percent on every
                                        // progress callback that reaches here.
                                        EventBus.get<Any>(UrlEntry::class.java.name)
                                            .post(UrlEntry(task.url, fileName, progressPercent, false))

                                        // DownloadService.active turns true only after
                                        // startForegroundService returns without throwing. On
                                        // failure the trace is printed and active stays false, so
                                        // the next progress callback tries again. notificationId
                                        // is set to this task's id before the start call.
                                        if (!DownloadService.active) {
                                            val taskIdForService = task.taskId
                                            try {
                                                DownloadService.notificationId = taskIdForService
                                                val context = AppContext.context()
                                                context.startForegroundService(
                                                    Intent(context, DownloadService::class.java)
                                                )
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
                    } else {
                        // With no callbackHolder, each progress chunk calls onCancelNotify and
                        // then onPauseNotify on the host's listener, in that order.
                        val listener = host.listener
                        if (listener != null) {
                            listener.onCancelNotify()
                            listener.onPauseNotify()
                        }
                    }
                }
            }
        }
    }

    /**
     * addRecord is given null info, and the record it returns, possibly null, goes to
     * onRecordUpdate on the adapter stored in variant.second.
     */
    override fun onTaskEnd(task: DownloadTask) {
        val variant = owner as VariantHolder
        val record = (variant.first as RecordMap).addRecord(task, null) as TaskRecord?
        (variant.second as DownloadListenerAdapter?)?.onRecordUpdate(task, record)
    }

    /**
     * Both kinds remove the task's record, passing its current info, so later lookups for this
     * task find no record. Kind 0 hands the removed record to onFailed together with the cause and
     * exception.
     */
    final override fun onTaskError(
        task: DownloadTask,
        error: ErrorCause,
        exception: Exception?,
    ) {
        when (kind) {
            0 -> {
                val event = owner as VariantHolder
                val record = (event.first as RecordMap)
                    .removeWithInfo(task, task.info()) as TaskRecord?
                (event.second as DownloadListenerAdapter?)?.onFailed(task, error, exception, record)
            }

            else -> {
                val host = owner as RecordHost
                // Removal and notification run while holding the host's monitor, so they do not
                // interleave with other code synchronized on the same host. notifyError gets the
                // removed record. Without a callbackHolder, the listener gets onFinishNotify.
                synchronized(host) {
                    val processedTask =
                        host.records.removeWithInfo(task, task.info()) as ProgressRecord?

                    val savedHolder = host.callbackHolder
                    if (savedHolder != null) {
                        savedHolder.notifyError(task, error, exception, processedTask)
                    } else {
                        val listener = host.listener
                        if (listener != null) {
                            listener.onFinishNotify()
                        }
                    }
                }
            }
        }
    }

    /**
     * Kind 0 matches onConnectStart but sets connected to true and never fires onRetry, so the
     * following onConnected clears paused. Kind 1 calls dispatchConnect with true.
     */
    final override fun onTaskRestart(task: DownloadTask, info: ProgressInfo) {
        when (kind) {
            0 -> {
                val event = owner as VariantHolder
                val record = (event.first as RecordMap).getRecord(task) as TaskRecord?
                if (record != null) {
                    record.updateFrom(info)
                    record.waiting = true
                    record.connected = true
                    record.paused = true
                }
            }

            else -> {
                val host = owner as RecordHost
                host.dispatchConnect(task, info, true)
            }
        }
    }
}
