/*
 * Restarts the app from a fragment by finishing every tracked activity, relaunching the launcher
 * entry and killing the current process; nothing happens when the fragment has no activity.
 */
package app.browser.settings

import android.content.Intent
import android.os.Process
import com.ai.king.browser.BaseApplication

suspend fun restartApp(fragment: androidx.fragment.app.Fragment) {
    fragment.activity?.let { activity ->
        // 关闭所有 Activity
        BaseApplication.activities.forEach { it.finish() }
        BaseApplication.activities.clear()
        val intent =
            activity.packageManager.getLaunchIntentForPackage(activity.packageName)?.apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }

        activity.startActivity(intent)
        // The process is killed only after startActivity has handed the relaunch to the system.
        Process.killProcess(Process.myPid())
    }
}
