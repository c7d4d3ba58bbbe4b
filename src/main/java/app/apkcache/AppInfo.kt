package app.apkcache

import android.content.pm.ApplicationInfo

/** An installed (non-system) app as the scan caches it: its package and the system's info (icon, label). */
class AppInfo {
    var packageName: String? = null
    var itemInfo: ApplicationInfo? = null
}
