/*
 * A service that calls startForegroundService on itself from onCreate and onStartCommand, except
 * on API 27 (O_MR1). The static started flag, which WakeUpReceiver also reads, records a
 * successful call. enableComponent launches ForegroundStartCoroutine and enables this component
 * under the shared lock.
 */
package com.ai.king.browser.notify.service

import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import app.config.PreferencesStore
import app.config.ScreenUtils
import app.coroutine.CoroutineLauncher
import app.locale.LocaleHelper
import app.service.ForegroundStartCoroutine

class ForegroundService : Service() {

    override fun onCreate() {
        super.onCreate()
        // onCreate calls enableComponent only after a successful start. A throw is printed and
        // leaves started false.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O_MR1) {
            try {
                val intent = Intent(applicationContext, ForegroundService::class.java)
                startForegroundService(intent)
                started = true
                enableComponent()
            } catch (ignored: Throwable) {
                ignored.printStackTrace()
            }
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Once started is set this block is skipped, so repeated start commands do not call
        // startForegroundService again. enableComponent still runs on every command.
        if (!started && Build.VERSION.SDK_INT != Build.VERSION_CODES.O_MR1) {
            try {
                val intent1 = Intent(applicationContext, ForegroundService::class.java)
                startForegroundService(intent1)
                started = true
            } catch (ignored: Throwable) {
                ignored.printStackTrace()
            }
        }
        enableComponent()
        return super.onStartCommand(intent, flags, startId)
    }

    fun enableComponent() {
        try {
            CoroutineLauncher.launch(ScreenUtils.scope, null, ForegroundStartCoroutine(this, null), 3)
            val lockObject = lock
            synchronized(lockObject) {
                try {
                    val manager = packageManager
                    val component = ComponentName(this.packageName,
                        ForegroundService::class.java.name)
                    // State 1 is COMPONENT_ENABLED_STATE_ENABLED and flag 1 is DONT_KILL_APP, so
                    // the running process is not killed by the change.
                    manager.setComponentEnabledSetting(component, 1, 1)
                } catch (ignored: Throwable) {
                }

            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun attachBaseContext(base: Context) {
        // Before the LocaleHelper wrapper is applied, the store gets its SharedPreferences file in
        // private mode (0) and is marked initialized.
        val store = PreferencesStore.Companion.getInstance()!!
        store.sharedPreferences = base.getSharedPreferences(store.fileName as String, 0)
        store.initialized = true
        super.attachBaseContext(LocaleHelper.wrapContext(base))
    }

    companion object {
        @JvmField
        var started = false

        @JvmField
        val lock = ByteArray(0)
    }
}
