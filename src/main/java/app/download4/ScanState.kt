package app.download4

import com.liulishuo.okdownload.DownloadContext

/** A multi-task download session (OkDownload's download context), as the task-end listener names it. */
typealias ScanState = DownloadContext

/** Whether the session's tasks are running (OkDownload's isStarted). */
val ScanState.isActive: Boolean
    get() = isStarted

/** The finished-segment count that a batch's shared counter (DownloadCompletionHandler.startValue) holds. */
var kotlin.jvm.internal.Ref.IntRef.completedCount: Int
    get() = element
    set(value) {
        element = value
    }
