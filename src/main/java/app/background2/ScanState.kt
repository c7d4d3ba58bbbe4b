package app.background2

import android.util.Log

/** Callbacks run once the start events queued by [ActivityLifecycleTracker] have been sent. */
internal object ScanState {

    val firstStart: () -> Unit = { Log.d("ActivityLifecycle", "first_start sent") }

    val interactLaunch: () -> Unit = { Log.d("ActivityLifecycle", "interact_launch sent") }
}
