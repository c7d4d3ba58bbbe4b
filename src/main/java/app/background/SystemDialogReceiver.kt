/*
 * Watches close-system-dialogs broadcasts and, when the reason is the home key, recent apps or a
 * full-screen gesture, schedules closeDialogTask on the main looper one second later.
 */
package app.background

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import app.dispatch3.DispatchRunnable

class SystemDialogReceiver : BroadcastReceiver() {

    private val handler = Handler(Looper.getMainLooper())
    internal var lastDialogTime = 0L
    private val closeDialogTask = DispatchRunnable(this, 9)

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null) return
        if (intent == null) return

        if (intent.action == Intent.ACTION_CLOSE_SYSTEM_DIALOGS) {
            when (intent.getStringExtra("reason")) {
                "homekey", "recentapps", "fs_gesture" -> {
                    // Removing first means a burst of broadcasts runs the task once, one second
                    // after the last one.
                    handler.removeCallbacks(closeDialogTask)
                    handler.postDelayed(closeDialogTask, 1000L)
                }
            }
        }
    }

    companion object {
        const val REASON_CODE = 0
    }
}
