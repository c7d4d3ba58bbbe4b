/*
 * Handles clicks in the notification guide dialog. Kind 0 just dismisses the dialog. Any other
 * kind asks for notification permission; if that throws it opens the app's details settings page,
 * and if that throws too, the general settings screen. It then attaches `PermissionChangeObserver`
 * to the activity's lifecycle so the dialog can react when the user comes back.
 */
package app.browser.settings

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.ai.king.browser.ui.mine.PermissionChangeObserver
import dialogs.GuideNotifyDialog as ConfirmDialogFragment
import app.util.AppSupportUtils

class GuideClickListener(
    private val dialog: ConfirmDialogFragment,
    private val kind: Int
) : (View) -> Unit {

    override fun invoke(view: View) {
        if (kind == 0) {
            dialog.dismissAllowingStateLoss()
        } else {
            // `requireActivity` throws if the dialog is no longer attached, and the cast throws
            // for a host that is not an `AppCompatActivity`.
            val activity = dialog.requireActivity() as AppCompatActivity
            runCatching {
                AppSupportUtils.requestNotificationPermission(
                    activity = activity
                )
            }.onFailure {
                // fall back to the app details page, then to the system settings
                runCatching {
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    intent.data = Uri.fromParts("package", activity.packageName, null)
                    activity.startActivity(intent)
                }.onFailure { e1 ->
                    e1.message
                    runCatching {
                        activity.startActivity(Intent(Settings.ACTION_SETTINGS))
                    }.onFailure { e2 ->
                        e2.message
                    }

                }
            }
            // The observer is added even if every launch failed, and each click adds another one.
            activity.lifecycle.addObserver(
                PermissionChangeObserver(dialog)
            )
        }
    }
}
