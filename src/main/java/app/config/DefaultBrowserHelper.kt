/*
 * Checks whether this app is the system's default browser, and shows a settings-permission dialog
 * while preventing a second copy from opening over it. The dialog is created lazily on first use
 * and then reused, so its visibility tells whether it is already showing.
 */
package app.config

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.fragment.app.FragmentManager
import app.dialog.SettingPermissionDialog
import app.work.constraints2.AppContext
import analytics.Analytics

object DefaultBrowserHelper {

    val permissionDialog: Lazy<SettingPermissionDialog> =
        lazy {
            SettingPermissionDialog()
        }

    var checkedOnce = false
    var shownCount = 0

    /**
     * Decides which browser handles a plain http view intent by taking the package of the
     * activity the system resolves it to.
     */
    fun isDefaultBrowser(): Boolean {
        val context = AppContext.get()
        val packageName = context.packageName
        var defaultBrowserPackageName = ""
        val temp = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.google.com"))
        val resolveInfo = context.packageManager
                .resolveActivity(temp, PackageManager.MATCH_DEFAULT_ONLY)
        // If no activity resolves the intent, the package name stays empty and the check returns
        // false.
        if (resolveInfo != null) {
            val info = resolveInfo
            defaultBrowserPackageName = info.activityInfo.packageName
        }

        return defaultBrowserPackageName == packageName
    }

    fun showPermissionDialog(fragmentManager: FragmentManager): Boolean {
        // Returns false without showing anything when the shared dialog is already visible. A true
        // result means the dialog was shown and the event was reported.
        if (permissionDialog.value.isVisible)
            return false
        permissionDialog.value.show(fragmentManager)
        Analytics.reportEvent("Kib_Perm_default_show")
        return true
    }
}
