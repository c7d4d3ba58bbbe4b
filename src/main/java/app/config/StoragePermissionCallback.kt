/*
 * Handles the result of the all-files storage request. Grants are reported to analytics, and
 * grantAction or fallbackAction runs only while AppSupportUtils.storageCheckCount is zero, after
 * which the count goes up. On a permanent denial below Android R it shows a dialog leading to
 * settings instead.
 */
package app.config

import analytics.Analytics
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import app.util.AppSupportUtils
import com.ai.king.browser.R
import com.hjq.permissions.OnPermissionCallback
import app.browser.tasks.ConfirmDialog

class StoragePermissionCallback(
    private val activity: AppCompatActivity,
    private val fallbackAction: () -> Unit,
    private val grantAction: (Boolean) -> Unit,
) : OnPermissionCallback {

    override fun onGranted(permissions: List<String>, allGranted: Boolean) {
        Analytics.reportEvent("KiB_Perm_storage_enable")
        // Only the first outcome acts: once the counter is past zero, later grants still report
        // and increment but skip grantAction.
        if (AppSupportUtils.storageCheckCount == 0) {
                grantAction(true)
        }
        AppSupportUtils.storageCheckCount++
    }

    override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
        super.onDenied(permissions, doNotAskAgain)
        val fallback = fallbackAction
        if (doNotAskAgain) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                val dialog = ConfirmDialog()
                val title = activity.getString(R.string.permission_storage_title)
                val message = activity.getString(R.string.permission_storage_msg, activity.getString(R.string.app_name))
                dialog.setTitleAndMessage(title, message)
                dialog.setButtons(activity.getString(R.string.permission_goto_settings), activity.getString(R.string.not_now))
                // Confirming runs kind 1, which rechecks on resume; this path leaves
                // storageCheckCount unchanged.
                dialog.onConfirm = PermissionFlowAction(activity, grantAction, fallback, 1)
                val fm = activity.supportFragmentManager
                dialog.show(fm)
            } else {
                if (AppSupportUtils.storageCheckCount == 0) {
                        fallback()
                }
                AppSupportUtils.storageCheckCount++
            }
        } else {
            // A denial that can still be asked again gets the same first-time fallback and count
            // bump as a permanent denial on R and later.
            if (AppSupportUtils.storageCheckCount == 0) {
                    fallback()
            }
            AppSupportUtils.storageCheckCount++
        }
    }
}
