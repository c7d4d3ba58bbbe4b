/*
 * A zero trash size sets result -1 and posts an exit action; otherwise scanning runs.
 */
package app.clean

import com.ai.king.browser.ui.garbage.ui.GarbageActivity

suspend fun garbageFinish(trashSize: Long, activity: GarbageActivity) {
    if (trashSize == 0L) {

        activity.setResult(-1)

        activity.postAction(CleanExitAction(activity, 1))
    } else {
        activity.runScan(trashSize, activity)
    }
}
