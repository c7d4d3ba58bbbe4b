/*
 * A JobScheduler entry that makes sure MMKV is initialized, sets KvStore.isEnabled, and launches
 * JobScheduleCoroutine with this service.
 */
package com.ai.king.browser.notify.service

import android.app.job.JobParameters
import android.app.job.JobService
import com.tencent.mmkv.MMKV
import app.config.KvStore
import app.coroutine.CoroutineLauncher
import app.service.JobScheduleCoroutine
import util.ViewUtils

class JobSchedulerService : JobService() {
    override fun onStartJob(params: JobParameters): Boolean {
        val ai = KvStore.isEnabled
        val mContext = applicationContext
        if (!ai) {
            try {
                MMKV.initialize(mContext)
                KvStore.isEnabled = true
            } catch (ignore: Throwable) {
            }

        }
        CoroutineLauncher.launch(ViewUtils.scope(), null, JobScheduleCoroutine(this, null), 3)
        // Returning false tells the system the job is already finished, so the coroutine runs on
        // without holding the job. onStopJob likewise asks for no reschedule.
        return false
    }

    override fun onStopJob(params: JobParameters): Boolean {
        return false
    }
}
