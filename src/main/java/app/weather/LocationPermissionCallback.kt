/*
 * Handles the outcome of a location permission request for WeatherActivity. A grant does nothing
 * here. A denial with doNotAskAgain set builds a ConfirmDialog from string resources, sets
 * SingletonProvider.confirmAction as its confirm action, and shows it through the activity's
 * support fragment manager.
 */
package app.weather

import com.ai.king.browser.weather.WeatherActivity
import com.hjq.permissions.OnPermissionCallback

import app.file.category.SingletonProvider
import app.browser.tasks.ConfirmDialog

/**
 * Permission callback for requesting location permissions.
 * Shows a dialog when the permission is permanently denied.
 */
class LocationPermissionCallback(
    val activity: WeatherActivity
) : OnPermissionCallback {

    override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
    }

    override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
        super.onDenied(permissions, doNotAskAgain)
        // A plain denial only runs the default handling, so the dialog appears only once the
        // system stops asking.
        if (doNotAskAgain) {
            val dialog = ConfirmDialog()
            dialog.setTexts(
                activity.getString(2131821631),
                activity.getString(2131820921, activity.getString(2131820811))
            )
            dialog.setButtonTexts(activity.getString(2131821632), activity.getString(2131821530))
            dialog.onConfirm = SingletonProvider.confirmAction
            dialog.showDialog(activity.supportFragmentManager)
        }
    }
}
