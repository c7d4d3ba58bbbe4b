package dialogs

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.LifecycleOwner
import app.util.AppSupportUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

/**
 * Runs while the user is away in the system settings after the notification guide
 * ([GuideNotifyDialog.dismissed] set): checks every [POLL_MS] ms, for at most [MAX_WAIT_MS], whether
 * notifications are on, and then brings the app's screen ([owner]) back to the front.
 */
class PermissionWaitTask(
    private val dialog: GuideNotifyDialog,
    private val owner: LifecycleOwner,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        var waited = 0L
        while (dialog.dismissed && waited < MAX_WAIT_MS) {
            delay(POLL_MS)
            waited += POLL_MS
            if (AppSupportUtils.isNotificationEnabled(true)) {
                val activity = owner as? Activity ?: return
                activity.startActivity(
                    Intent(activity, activity.javaClass).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                )
                return
            }
        }
    }

    companion object {
        const val POLL_MS = 500L
        const val MAX_WAIT_MS = 120_000L
    }
}
