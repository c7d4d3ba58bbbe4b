package device

import android.content.pm.ApplicationInfo
import app.work.constraints2.AppContext

/** Checks on the running build. */
object DeviceCheck {

    /** True when the app is a debuggable build. */
    @JvmStatic
    fun isDebug(): Boolean =
        AppContext.context().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
}
