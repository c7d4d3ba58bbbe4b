/*
 * Reacts to package install and removal broadcasts and ignores updates that replace an existing
 * package. Each action is limited to one launch per 10 seconds, using timestamps held on this
 * receiver instance. A launch asks the shared notifier to check its install or uninstall setting
 * on ScreenUtils.scope, and a throttled broadcast is reported to Analytics instead.
 */
package app.background

import analytics.Analytics
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.config.ScreenUtils
import kotlinx.coroutines.launch
import app.notify.service.NotifyConstants
import app.notify.service.NotifyContent

class PackageChangeReceiver : BroadcastReceiver() {

    private var lastAddedTime = 0L
    private var lastRemovedTime = 0L

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null) return
        if (intent == null) return

        val action = intent.action
        val data = intent.dataString ?: return
        val replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)

        // EXTRA_REPLACING is true for update installs, so updates fall through both branches.
        if (action == Intent.ACTION_PACKAGE_ADDED && !replacing) {
            if (System.currentTimeMillis() - lastAddedTime > 10000L) {
                lastAddedTime = System.currentTimeMillis()
                // The catch only covers exceptions thrown while launching; failures inside the
                // coroutine are not caught here.
                try {
                    // The data string has the form package:com.example.app, so this leaves
                    // com.example.app.
                    val appName = data.replace("package:", "")
                    ScreenUtils.scope.launch {
                        NotifyContent.sharedNotifier.checkSetting(NotifyConstants.typeInstall, appName)
                    }
                } catch (e: Exception) {
                }
            } else {
                Analytics.reportEventWithArg("KiB_On_Notification_Failed", "cd")
            }
        } else if (action == Intent.ACTION_PACKAGE_REMOVED && !replacing) {
            if (System.currentTimeMillis() - lastRemovedTime > 10000L) {
                lastRemovedTime = System.currentTimeMillis()
                try {
                    ScreenUtils.scope.launch {
                        NotifyContent.sharedNotifier.checkSetting(NotifyConstants.typeUninstall)
                    }
                } catch (e: Exception) {
                }
            } else {
                Analytics.reportEventWithArg("KiB_On_Notification_Failed", "cd")
            }
        }
    }
}
