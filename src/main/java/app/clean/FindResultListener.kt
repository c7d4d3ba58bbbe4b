package app.clean

import androidx.appcompat.app.AppCompatActivity
import app.apkcache.EntryPoint
import app.garbage.GarbageLauncher

/**
 * Denied answer of the end screen's storage request: the junk scan is still opened from [from]
 * ([fromPush] as the launcher takes it) over what the app may read, and the end screen closes when
 * [finishCaller] is set.
 */
class FindResultListener(
    private val activity: AppCompatActivity,
    private val from: EntryPoint,
    private val fromPush: Boolean,
    private val finishCaller: Boolean
) : () -> Unit {
    override fun invoke() {
        if (activity.isFinishing || activity.isDestroyed) return
        GarbageLauncher.start(activity, from, fromPush)
        if (finishCaller) activity.finish()
    }
}
