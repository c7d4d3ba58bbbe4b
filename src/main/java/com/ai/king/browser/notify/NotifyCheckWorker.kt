/*
 * A WorkManager worker that makes sure MMKV is initialized and records that in KvStore.isEnabled.
 * It then launches NotifyInitCoroutine with this worker and reports success at once, without
 * waiting for the coroutine.
 */
package com.ai.king.browser.notify

import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.tencent.mmkv.MMKV
import app.config.KvStore
import app.coroutine.CoroutineLauncher
import app.notify.service.NotifyInitCoroutine
import util.ViewUtils

class NotifyCheckWorker(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {

    override fun doWork(): Result {
        val ai = KvStore.isEnabled
        val mContext = applicationContext
        if (!ai) {
            // A failed init is swallowed and leaves isEnabled false, so the next run tries again.
            try {
                MMKV.initialize(mContext)
                KvStore.isEnabled = true
            } catch (ignore: Throwable) {
            }

        }

        CoroutineLauncher.launch(ViewUtils.scope(), null, { NotifyInitCoroutine(this@NotifyCheckWorker) }, 3)
        return Result.success()
    }
}
