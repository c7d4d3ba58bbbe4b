package app.task

import android.content.pm.ApplicationInfo
import android.graphics.drawable.Drawable
import app.util.loadAppleIcon
import app.work.constraints2.AppContext

/** The apps the process cleaner offers: the icons of the user's installed, running apps. */
object TaskRepository {
    /** At most [limit] icons of installed apps that are neither system, stopped nor this app. */
    fun getTaskList(limit: Int = 10): List<Drawable> {
        val context = AppContext.get()
        val self = context.packageName
        return context.packageManager.getInstalledPackages(0)
            .filter {
                val info = it.applicationInfo
                it.packageName != self && info != null &&
                    (info.flags and (ApplicationInfo.FLAG_SYSTEM or ApplicationInfo.FLAG_STOPPED)) == 0
            }
            .mapNotNull { it.packageName.loadAppleIcon() }
            .take(limit)
    }
}
