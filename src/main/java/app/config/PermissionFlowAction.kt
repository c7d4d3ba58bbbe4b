/*
 * One step of the storage-permission flow, chosen by kind. Kind 0 rechecks access on resume and
 * then finishes. Kind 1 rechecks and leaves the finish to a lifecycle observer. Any other value
 * requests MANAGE_EXTERNAL_STORAGE through XXPermissions.
 */
package app.config

import androidx.appcompat.app.AppCompatActivity
import app.ui.action.DispatchAction
import app.util.AppSupportUtils
import com.ai.king.browser.util.StorageCheckLifecycleObserver as StorageLifecycleObserver
import com.hjq.permissions.XXPermissions

class PermissionFlowAction(
    private val activity: AppCompatActivity,
    private val onResult: (Boolean) -> Unit,
    private val onFinish: () -> Unit,
    private val kind: Int,
) : Function0<Unit> {

    override fun invoke() {
        when (kind) {
            0 -> {
                AppSupportUtils.checkPermissionOnResume(activity, onResult)
                onFinish()
            }
            1 -> {
                com.bumptech.glide.d_2.Y()
                AppSupportUtils.checkPermissionOnResume(activity, onResult)
                val dispatchAction = DispatchAction(16, onResult, onFinish)
                activity.lifecycle.addObserver(StorageLifecycleObserver(activity, dispatchAction))
            }
            else -> {
                // Results come back through StoragePermissionCallback, which can build a kind-1
                // instance of this class for its settings dialog.
                XXPermissions.with(activity)
                    .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
                    .request(StoragePermissionCallback(activity, onFinish, onResult))
            }
        }
    }
}
