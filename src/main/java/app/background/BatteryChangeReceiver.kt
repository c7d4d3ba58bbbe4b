/*
 * Throttles battery-change broadcasts and forwards a signal to BackgroundActions.batteryReceiver
 * only when the level or temperature changes, or when an unchanged reading is older than the check
 * interval. The work runs in a coroutine from ViewUtils.scope with the flow on the IO dispatcher,
 * and catch swallows any error in the flow.
 */
package app.background

import android.content.Context
import android.content.Intent
import android.os.SystemClock
import androidx.work.impl.utils.ForceStopRunnable
import device.DeviceCheck
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import util.ViewUtils

class BatteryChangeReceiver :
    ForceStopRunnable.BroadcastReceiver() {

    private var batteryTemperature = 0
    private var batteryLevel = 0

    override fun onReceive(context: Context, intent: Intent?) {
        super.onReceive(context, intent)
        if (intent == null) return
        if (!app.config.KvStore.enabled) return
        ViewUtils.scope().launch {
            flow {
                if (Intent.ACTION_BATTERY_CHANGED == intent.action) {
                    val level = intent.getIntExtra("level", 0)
                    // Integer division: a temperature extra of 325 becomes 32, and a missing one
                    // (-1) becomes 0.
                    val temperature = intent.getIntExtra("temperature", -1) / 10
                    // Unchanged readings are skipped until the check interval has passed
                    if (batteryTemperature == temperature && batteryLevel == level) {
                        // lastCheckTime lives in the companion and is shared across instances,
                        // while the last readings are per instance; the window is 600000 ms in
                        // debug builds and 60000 ms otherwise.
                        if (SystemClock.elapsedRealtime() - lastCheckTime <= (if (DEBUG) 600000L else 60000L)) {
                            return@flow
                        }
                    }
                    batteryTemperature = temperature
                    batteryLevel = level
                    lastCheckTime = SystemClock.elapsedRealtime()
                    emit(Unit)
                }
            }.flowOn(Dispatchers.IO)
                .catch { }
                .collect(BackgroundActions.batteryReceiver)
        }
    }

    companion object {

        val DEBUG = DeviceCheck.isDebug()

        var lastCheckTime = 0L
    }
}
