/*
 * Calls AppContext.refresh on each time-tick broadcast, which the system sends every minute, and
 * holds in its companion the TIME_TICK_CHECKER that flush and settingsCheck run.
 */
package app.background

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.bumptech.glide.c_2
import app.work.constraints2.AppContext

class TimeTickReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null) return
        if (intent == null) return
        if (intent.action == Intent.ACTION_TIME_TICK) {
            AppContext.refresh(context)
        }
    }

    companion object {
        val TIME_TICK_CHECKER = AppContext(8, 0)
        val scope = c_2.b()

        var lastTickTime = 0L
    }
}
