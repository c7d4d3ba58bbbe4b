package com.ai.king.browser

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import androidx.work.Configuration
import app.background.BatteryChangeReceiver
import app.background.TimeTickReceiver
import app.background2.ActivityLifecycleTracker
import app.background2.NotificationSetupCoroutine
import app.background2.StartupTask
import app.config.KvStore
import app.work.constraints2.AppContext
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.launch
import util.ViewUtils
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * The process start: key-value store, activity tracking, the system broadcasts the background
 * reminders listen to, then the deferred remote config, ads, job and worker setup.
 */
class BaseApplication : Application(), Configuration.Provider {

    /** WorkManager starts on first use with the default setup (the app has no startup provider). */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()

    override fun onCreate() {
        super.onCreate()
        instance = this
        application = this
        AppContext.attach(this)

        // Every store read below needs MMKV; a failure is left for the job service to retry.
        if (!KvStore.isEnabled) {
            try {
                MMKV.initialize(this)
                KvStore.isEnabled = true
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }

        registerActivityLifecycleCallbacks(ActivityLifecycleTracker())
        registerSystemReceivers()

        // 1 s later Remote Config, 3 s later multi-language rules, ads, the periodic job and worker.
        ViewUtils.scope().launch { NotificationSetupCoroutine(this@BaseApplication).run() }

        // Account data: upload and sync on a fixed period; both skip when no sync has happened.
        scheduler.scheduleAtFixedRate({ StartupTask.TASK_1.invoke(); StartupTask.TASK_0.invoke() },
            SYNC_PERIOD_MINUTES, SYNC_PERIOD_MINUTES, TimeUnit.MINUTES)
    }

    /** Time tick, home key, battery and package changes can only be received by a registered receiver. */
    private fun registerSystemReceivers() {
        val flag = ContextCompat.RECEIVER_EXPORTED
        try {
            ContextCompat.registerReceiver(this, TimeTickReceiver(), IntentFilter(Intent.ACTION_TIME_TICK), flag)
            ContextCompat.registerReceiver(this, BatteryChangeReceiver(), IntentFilter(Intent.ACTION_BATTERY_CHANGED), flag)
            // Still to join once they compile: SystemDialogReceiver (home key, waits on
            // DispatchRunnable) on ACTION_CLOSE_SYSTEM_DIALOGS, and PackageChangeReceiver (waits on
            // the notifier's push builders) on ACTION_PACKAGE_ADDED/REMOVED with the "package" scheme.
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    companion object {
        private const val SYNC_PERIOD_MINUTES = 30L

        lateinit var instance: BaseApplication

        @get:JvmName("application0")
        lateinit var application: Application

        /** Ads show unless the user holds the paid (VIP) power flag. */
        val isAdsEnabled: Boolean
            get() = KvStore.getInt("USER_POWER_FLAG", 0) != 1

        /** Every created, not yet destroyed activity, oldest first. */
        val activities: MutableList<Activity> = ArrayList()

        val activityList: List<Activity>?
            get() = activities

        @JvmField
        var currentActivity: Activity? = null

        val baseActivity2: Activity?
            get() = currentActivity

        var isForeground = false

        /** First start of the app, in ms; -1 until read from the store. */
        var firstStartTime = -1L

        val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()

        val n: Application
            get() = instance

        @JvmStatic
        fun getApplication(): Application = instance
    }
}
