package app.apkcache

import android.graphics.drawable.Drawable
import app.work.constraints2.AppContext

/** An installed app as a junk row shows it: its launcher icon, null when the app is gone. */
class AppIconEntry(val packageName: String) {
    val icon: Drawable?
        get() = try {
            AppContext.get().packageManager.getApplicationIcon(packageName)
        } catch (e: Exception) {
            null
        }
}
