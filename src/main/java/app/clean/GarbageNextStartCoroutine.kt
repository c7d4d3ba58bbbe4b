/*
 * Deletes cached files on the IO dispatcher. Then, if the activity is still alive, it marks the
 * clean task done.
 */
package app.clean

import app.coroutine.CoroutineLauncher
import com.ai.king.browser.ui.garbage.ui.GarbageNextActivity
import kotlinx.coroutines.Dispatchers

suspend fun garbageNextStart(activity: GarbageNextActivity) {
    CoroutineLauncher.withDispatcher(Dispatchers.IO) { GarbageNextActivity.deleteCachedFiles(activity) }

    if (!activity.isFinishing && !activity.isDestroyed) {
        activity.cleanTaskDone = true
        // The Lottie view is stopped and the completion step posted only if the clean animation
        // has already ended. Otherwise GarbageNextAnimatorListener in mode 0 does this when the
        // animation ends.
        if (activity.cleanAnimationDone) {
            val lottieAnimationView = activity.requireBinding().lottieClean
            CoroutineLauncher.stopAnimation(lottieAnimationView, activity)
            activity.postAction(GarbageNextActionRunnable(activity,2))
        }
    }
}

/** The delete-and-wait step of the clean screen as the coroutine block it launches. */
class GarbageNextStartCoroutine(
    private val activity: GarbageNextActivity,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<Any?>?
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = garbageNextStart(activity)
}
