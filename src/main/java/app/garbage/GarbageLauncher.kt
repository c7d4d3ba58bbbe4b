package app.garbage

import android.app.Activity
import app.apkcache.EntryPoint
import app.workdb.ActivityNavigator

/** Opens the junk scan from the File tab (its clean button and storage row). */
object GarbageLauncher {
    /** [fromPush] marks a start from a notification; [mask] is the callers' default-argument mask. */
    @JvmStatic
    fun start(activity: Activity, from: EntryPoint, fromPush: Boolean = false, mask: Int = 0) {
        ActivityNavigator.startGarbage(activity, if (fromPush) EntryPoint.PUSH else from)
    }
}
