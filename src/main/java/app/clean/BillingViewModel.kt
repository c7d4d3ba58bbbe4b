package app.clean

import androidx.appcompat.app.AppCompatActivity
import app.apkcache.EntryPoint
import app.garbage.GarbageLauncher

/**
 * Granted answer of the end screen's storage request: with full storage access the junk scan is
 * opened again from [from], and the end screen closes when [finishCaller] is set.
 */
class BillingViewModel(
    private val activity: AppCompatActivity,
    private val from: EntryPoint,
    private val finishCaller: Boolean
) : (Boolean) -> Unit {
    override fun invoke(createDownloads: Boolean) {
        if (activity.isFinishing || activity.isDestroyed) return
        GarbageLauncher.start(activity, from)
        if (finishCaller) activity.finish()
    }
}
