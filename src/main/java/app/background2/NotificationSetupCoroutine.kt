package app.background2

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.text.TextUtils
import androidx.work.Constraints
import androidx.work.NetworkType
import com.ai.king.browser.BaseApplication
import com.ai.king.browser.notify.service.JobSchedulerService
import com.google.android.gms.tasks.Tasks
import app.garbage.scan.MultiLanguageLoader
import app.config.ConfigUpdateListener
import app.config.RemoteConfigDefaults
import app.dispatch3.DispatchRunnable
import app.work.constraints2.AppContext
import app.ads.AdFactoryBase
import app.remote.SettingsInitializers
import app.fetch.FetchCompleteListener
import app.system.SystemPropertyReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.util.Collections
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Deferred startup work: one-time remote config setup, then ads, a periodic job, a network-bound
 * worker and a repeating task on some ROMs.
 */
internal class NotificationSetupCoroutine(private val application: BaseApplication) {

    suspend fun run() {
        delay(1000)
        // getAndSet(true) runs this block at most once per process, even on repeated run() calls.
        // The flag stays set when remoteConfig is null.
        if (!RemoteConfigDefaults.initialized.getAndSet(true)) {
            val remoteConfig = xe.d_2.e()
            if (remoteConfig != null) {
                val builder = xe.j_2()
                SettingsInitializers.remoteConfig.invoke(builder)
                val settings = x.o_2(builder, 0)
                Tasks.call(remoteConfig.c, m8.f_2(4, remoteConfig, settings))

                val defaults = RemoteConfigDefaults.defaults
                // Values become strings so they fit in a JSONObject. Kotlin's String(ByteArray)
                // decodes as UTF-8.
                val oldDefaults = defaults.mapValues { entry ->
                    when (val v = entry.value) {
                        is ByteArray -> String(v)
                        else -> v.toString()
                    }
                }

                try {
                    remoteConfig.f.d(
                        ye.e_2(
                            JSONObject(oldDefaults),
                            ye.e_2.h,
                            JSONArray(),
                            JSONObject(),
                            0,
                            JSONArray()
                        )
                    ).onSuccessTask(fd.h_2.INSTANCE, l2.e_2(19))
                } catch (e: JSONException) {
                    // On JSONException the defaults are not stored and startup continues.
                    Tasks.forResult(null)
                }

                remoteConfig.b()?.addOnCompleteListener(FetchCompleteListener(1))
            }
            if (remoteConfig != null) {
                val listener = ConfigUpdateListener(remoteConfig, 0)
                val handler = remoteConfig.j
                // The same monitor is taken twice. JVM monitors are reentrant, so this does not
                // deadlock.
                synchronized(handler) {
                    handler.b.add(listener)
                    synchronized(handler) {
                        if (!handler.b.isEmpty()) {
                            (handler.c as ye.m_2).d(0L)
                        }
                    }
                }
            }
        }
        delay(2000)

        withContext(Dispatchers.b) {
            MultiLanguageLoader(application).run()
        }

        AdFactoryBase.init(application)
        d5.u_2.h()

        // Any scheduling failure is logged and the rest of the setup still runs.
        try {
            val jobScheduler = AppContext.getApplication().getSystemService(
                Context.JOB_SCHEDULER_SERVICE
            ) as JobScheduler
            val jobInfoBuilder = JobInfo.Builder(
                24533,
                ComponentName(AppContext.getApplication(), JobSchedulerService::class.java)
            )
            // Uses the platform minimum period and flex (15 and 5 minutes). A persisted job
            // survives reboot, which requires the RECEIVE_BOOT_COMPLETED permission.
            jobInfoBuilder.setPeriodic(JobInfo.getMinPeriodMillis(), JobInfo.getMinFlexMillis())
            jobInfoBuilder.setPersisted(true)
            // Scheduling again with the same id replaces the existing job.
            jobScheduler.schedule(jobInfoBuilder.build())
        } catch (err: Throwable) {
            err.printStackTrace()
        }

        // Only a connected network is required. The four boolean requirements are off and there
        // are no content URI triggers.
        val constaints = Constraints(
            NetworkType.CONNECTED,
            false,
            false,
            false,
            false,
            -1, -1, LinkedHashSet<Constraints.ContentUriTrigger>().toSet()
        )
        val builder =
            androidx.work.b0_2(TimeUnit.MINUTES)
        builder.b.j = constaints
        builder.c.add("NotifyCheckWorker")
        val request = builder.a() as androidx.work.c0_2

        val workManager = d5.b0_2.i0(application)
        // Uses the unique name NotifyCheckWorker, so repeated startups share one entry rather than
        // stacking workers.
        d5.t_2(
            workManager,
            "NotifyCheckWorker",
            2,
            Collections.singletonList(request)
        ).y0()
        // Only on OPPO and vivo ROMs.
        if (!TextUtils.isEmpty(SystemPropertyReader.get("ro.build.version.opporom"))
            || !TextUtils.isEmpty(SystemPropertyReader.get("ro.vivo.os.version"))
        ) {
            // Runs every 60,000 ms (1000 × 60), first after one minute, only when either build
            // property is non-empty.
            BaseApplication.scheduler.scheduleAtFixedRate(
                DispatchRunnable(
                    application,
                    8
                ),
                (1000 * 60).toLong(),
                (1000 * 60).toLong(),
                TimeUnit.MILLISECONDS
            )
        }
    }
}
