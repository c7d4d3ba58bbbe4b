/*
 * Runs when the camera explanation dialog is submitted. It either sends the user to the permission
 * settings or asks for the camera again.
 */
package app.focus

import app.config.RequestType
import com.ai.king.browser.ui.focus.FocusActivity
import com.hjq.permissions.XXPermissions

class PermissionRequestAction : () -> Unit {
    val kind: Int
    val target: Any?
    val flag: Boolean
    val payload: Any?

    constructor(flag: Boolean, activity: FocusActivity, permissions: List<String>) {
        this.kind = 0
        this.flag = flag
        this.target = activity
        this.payload = permissions
    }

    override fun invoke() {
        when (kind) {
            0 -> {
                // After a permanent denial the system prompt cannot appear again, so the denied
                // permissions are opened in the settings screen instead.
                if (flag) {
                    XXPermissions.startPermissionActivity(target as FocusActivity, payload as List<String>)
                } else {
                    val activity = target as FocusActivity
                    val type = RequestType.SECOND
                    type.toString()
                    XXPermissions.with(activity).permission("android.permission.CAMERA").request(
                        PermissionListener(
                            0,
                            type,
                            activity
                        )
                    )
                }
                return Unit
            }
            // R8-merged kotlin-reflect internals, not built by the app: taken out
        }
    }
}
