package com.ai.king.browser

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.IntentFilter
import android.preference.PreferenceManager
import androidx.core.content.ContextCompat
import androidx.startup.AppInitializer
import androidx.work.Configuration
import app.background.BatteryChangeReceiver
import app.background.PackageChangeReceiver
import app.background.SystemDialogReceiver
import app.background.TimeTickReceiver
import app.background2.AppStartInitializer
import app.config.DeepLinkPrefListener
import app.config.KvStore
import app.work.constraints2.AppContext
import com.tencent.mmkv.MMKV
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

/**
 * The process start: key-value store and the system broadcasts the background reminders listen
 * to; the app-wide state (activities, current activity, ads on or off) that the screens read.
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

        registerSystemReceivers()
        // The activity tracking, the deferred setup (remote config, junk rules, ads, the periodic
        // job and worker) and the periodic account sync start in app.background2.AppStartInitializer
        // (androidx.startup), which the manifest's InitializationProvider names. A host that creates
        // no content providers gets it here; on a device the provider has run it already (a no-op).
        AppInitializer.getInstance(this).initializeComponent(AppStartInitializer::class.java)
        // The ads SDK writes a deferred deep link to the default preferences under "deeplink".
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(deepLinkListener)
    }

    /** Time tick, home key, battery and package changes can only be received by a registered receiver. */
    private fun registerSystemReceivers() {
        val flag = ContextCompat.RECEIVER_EXPORTED
        try {
            ContextCompat.registerReceiver(this, TimeTickReceiver(), IntentFilter(Intent.ACTION_TIME_TICK), flag)
            ContextCompat.registerReceiver(this, BatteryChangeReceiver(), IntentFilter(Intent.ACTION_BATTERY_CHANGED), flag)
            ContextCompat.registerReceiver(this, SystemDialogReceiver(), IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS), flag)
            val packages = IntentFilter(Intent.ACTION_PACKAGE_ADDED)
            packages.addAction(Intent.ACTION_PACKAGE_REMOVED)
            packages.addDataScheme("package")
            ContextCompat.registerReceiver(this, PackageChangeReceiver(), packages, flag)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    companion object {
        lateinit var instance: BaseApplication

        /** Held here: the preferences keep their listeners only weakly. */
        private val deepLinkListener = DeepLinkPrefListener()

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
