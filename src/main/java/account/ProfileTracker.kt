package account

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * Listens, through the app-local broadcasts, for the Facebook profile changing while the login screen
 * is open and hands the change to [onChanged].
 */
class ProfileTracker(context: Context, private val onChanged: (Intent) -> Unit) {
    val broadcastManager: LocalBroadcastManager = LocalBroadcastManager.getInstance(context)

    val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (ACTION_CURRENT_PROFILE_CHANGED == intent.action) onChanged(intent)
        }
    }

    /** True between [startTracking] and the unregistering on destroy. */
    var isTracking = false

    fun startTracking() {
        if (isTracking) return
        broadcastManager.registerReceiver(receiver, IntentFilter(ACTION_CURRENT_PROFILE_CHANGED))
        isTracking = true
    }

    companion object {
        /** The action the Facebook SDK broadcasts when the current profile changes. */
        const val ACTION_CURRENT_PROFILE_CHANGED = "com.facebook.sdk.ACTION_CURRENT_PROFILE_CHANGED"
    }
}
