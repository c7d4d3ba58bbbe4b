/*
 * Hands AppContext the worker's application context, which NotifyContent's channel setup and
 * buildPendingIntent then read.
 */
package app.notify.service

import app.work.constraints2.AppContext
import com.ai.king.browser.notify.NotifyCheckWorker

internal fun NotifyInitCoroutine(worker: NotifyCheckWorker) {
    AppContext.attach(worker.applicationContext)
}
