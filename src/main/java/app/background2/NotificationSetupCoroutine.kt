/*
 * Runs the app's delayed startup setup in a fixed order on the calling coroutine. After one second
 * it configures Firebase Remote Config once per process. It then waits two more seconds, loads
 * languages on the IO dispatcher and initializes the ad factory base. Next it schedules recurring
 * background work through both JobScheduler and WorkManager. On OPPO and vivo ROMs it also starts
 * a service every minute from the application's shared scheduler.
 */
package app.background2

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.text.TextUtils
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.ai.king.browser.notify.NotifyCheckWorker
import com.ai.king.browser.BaseApplication
import com.ai.king.browser.notify.service.JobSchedulerService
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import app.garbage.scan.multiLanguageLoader
import app.config.RemoteConfigUpdateListener as ConfigUpdateListener
import app.config.RemoteConfigDefaults
import android.content.Intent
import com.ai.king.browser.notify.BBGSerivce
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

internal class NotificationSetupCoroutine(private val application: BaseApplication) {

    suspend fun run() {
        delay(1000)
        // getAndSet(true) returns the previous flag, so only the first caller in the process
        // configures Remote Config and registers the update listener.
        if (!RemoteConfigDefaults.initialized.getAndSet(true)) {
            val remoteConfig = FirebaseRemoteConfig.getInstance()
            if (remoteConfig != null) {
                val builder = FirebaseRemoteConfigSettings.Builder()
                SettingsInitializers.remoteConfig.invoke(builder)
                val settings = builder.build()
                remoteConfig.setConfigSettingsAsync(settings)

                val defaults = RemoteConfigDefaults.defaults
                // Defaults are passed as strings: byte arrays are decoded with the platform
                // default charset, and all other values use toString.
                val oldDefaults = defaults.mapValues { entry ->
                    when (val v = entry.value) {
                        is ByteArray -> String(v)
                        else -> v.toString()
                    }
                }

                // A JSONException from setting defaults is swallowed and setup continues; the
                // fallback task it creates is never used.
                try {
                    remoteConfig.setDefaultsAsync(oldDefaults)
                } catch (e: JSONException) {
                    Tasks.forResult(null)
                }

                // Fetching and activation run asynchronously, and FetchCompleteListener handles
                // the result; this method does not wait for it.
                remoteConfig.fetchAndActivate().addOnCompleteListener(FetchCompleteListener(1))
            }
            if (remoteConfig != null) {
                val listener = ConfigUpdateListener(remoteConfig, 0)
                // Registering the first listener starts the real-time config updates.
                remoteConfig.addOnConfigUpdateListener(listener)
            }
        }
        delay(2000)

        withContext(Dispatchers.IO) {
            multiLanguageLoader(application)
        }

        AdFactoryBase.init(application)

        try {
            // Any failure while scheduling the job is printed and ignored, so the WorkManager
            // setup below still runs.
            val jobScheduler = AppContext.getApplication().getSystemService(
                Context.JOB_SCHEDULER_SERVICE
            ) as JobScheduler
            val jobInfoBuilder = JobInfo.Builder(
                24533,
                ComponentName(AppContext.getApplication(), JobSchedulerService::class.java)
            )
            // Uses the platform's minimum period and flex. setPersisted keeps the job across
            // reboots, which needs the boot-completed permission.
            jobInfoBuilder.setPeriodic(JobInfo.getMinPeriodMillis(), JobInfo.getMinFlexMillis())
            jobInfoBuilder.setPersisted(true)
            jobScheduler.schedule(jobInfoBuilder.build())
        } catch (err: Throwable) {
            err.printStackTrace()
        }

        // Only a connected network is required; the charging, idle, battery-not-low and
        // storage-not-low flags are off, and there are no content URI triggers.
        val constaints = Constraints(
            NetworkType.CONNECTED,
            false,
            false,
            false,
            false,
            -1, -1, LinkedHashSet<Constraints.ContentUriTrigger>().toSet()
        )
        val builder =
            PeriodicWorkRequest.Builder(NotifyCheckWorker::class.java, 15L, TimeUnit.MINUTES)
        builder.setConstraints(constaints)
        builder.addTag("NotifyCheckWorker")
        val request = builder.build()

        val workManager = WorkManager.getInstance(application)
        // KEEP leaves an already enqueued NotifyCheckWorker untouched, so repeated calls do not
        // restart its 15-minute schedule.
        workManager.enqueueUniquePeriodicWork(
            "NotifyCheckWorker",
            ExistingPeriodicWorkPolicy.KEEP,
            request
        )
        // Only on OPPO and vivo ROMs.
        if (!TextUtils.isEmpty(SystemPropertyReader.get("ro.build.version.opporom"))
            || !TextUtils.isEmpty(SystemPropertyReader.get("ro.vivo.os.version"))
        ) {
            // The first run is after 60,000 ms and then every 60,000 ms. A failing startService is
            // caught, so later runs are not cancelled.
            BaseApplication.scheduler.scheduleAtFixedRate(
                // What DispatchRunnable kind 8 runs (that class waits on most other parts of the app).
                Runnable {
                    try { application.startService(Intent(application, BBGSerivce::class.java)) }
                    catch (t: Throwable) { t.printStackTrace() }
                },
                (1000 * 60).toLong(),
                (1000 * 60).toLong(),
                TimeUnit.MILLISECONDS
            )
        }
    }
}
