package navigation

import android.app.Activity
import android.content.Context
import app.apkcache.EntryPoint
import app.garbage.GarbageLauncher
import app.workdb.ActivityNavigator

/** Opens the task, junk-clean and download-list screens from result pages and menus. */
object Launcher {
    /** The running-apps (task) screen; [fromPush] marks a start from a notification. */
    @JvmStatic
    fun openTask(context: Context, fromPush: Boolean) = ActivityNavigator.startTask(context, fromPush)

    /** The junk-clean screen, opened from [from]; [mask] is the callers' default-argument mask. */
    @JvmStatic
    fun openGarbage(activity: Activity, from: EntryPoint, fromPush: Boolean, mask: Int) =
        GarbageLauncher.start(activity, from, fromPush, mask)

    /** The download list; [fromPush] marks a start from a notification. */
    @JvmStatic
    fun openDownloads(context: Context, fromPush: Boolean) = ActivityNavigator.openDownloadList(context, fromPush)
}
