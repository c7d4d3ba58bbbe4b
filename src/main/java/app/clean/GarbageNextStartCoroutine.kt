package app.clean

import app.coroutine.CoroutineLauncher
import com.ai.king.browser.ui.garbage.ui.GarbageNextActivity
import kotlinx.coroutines.Dispatchers

suspend fun garbageNextStart(activity: GarbageNextActivity) {
    CoroutineLauncher.withDispatcher(Dispatchers.IO,WeatherAlertData(activity))

    if (!activity.isFinishing && !activity.isDestroyed) {
        // This pairs with mode 0 of GarbageNextAnimatorListener: whichever of the task and the
        // animation finishes last completes the clean.
        activity.cleanTaskDone = true
        if (activity.cleanAnimationDone) {
            val lottieAnimationView = activity.requireBinding().lottieClean
            CoroutineLauncher.stopAnimation(lottieAnimationView, activity)
            activity.postAction(GarbageNextActionRunnable(activity,2))
        }
    }
}
