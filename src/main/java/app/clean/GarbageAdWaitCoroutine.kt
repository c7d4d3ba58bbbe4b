package app.clean

import app.coroutine.CoroutineLauncher
import app.garbage.scan.InterstitialState
import app.garbage.scan.LaunchScanTask
import com.ai.king.browser.ui.garbage.ui.GarbageActivity
import kotlinx.coroutines.Dispatchers

suspend fun garbageAdWait(activity: GarbageActivity) {
    val exitAction = CleanExitAction(activity, 0)
    // Nothing to start while the previous job is still running
    if (InterstitialState.job?.isActive == true) return

    // The scan task runs on the IO dispatcher and gets an exit action built with mode 0.
    CoroutineLauncher.withDispatcher(Dispatchers.IO, LaunchScanTask(exitAction, null))
}
