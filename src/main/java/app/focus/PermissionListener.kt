/*
 * Handles XXPermissions results for two flows, chosen by kind. Kind 0 is the camera request on
 * FocusActivity: source holds a RequestType and data holds the activity. Any other kind is a web
 * page's geolocation request: source holds the GeolocationPermissions.Callback and data holds the
 * origin string.
 */
package app.focus

import android.webkit.GeolocationPermissions
import app.config.KvStore
import app.config.RequestType
import app.util2.FragmentAction
import com.ai.king.browser.ui.focus.FocusActivity
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions

/**
 * 相机与定位权限的回调。
 */
class PermissionListener(val kind: Int, val source: Any?, val data: Any?) : OnPermissionCallback {

    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
        when (kind) {
            0 -> {}
            else -> {
                // Location is allowed only when every requested permission was granted, and the
                // origin is allowed without being retained.
                if (all) {
                    val callback = source as GeolocationPermissions.Callback?
                    callback?.invoke(data as String, true, false)
                }
            }
        }
    }

    override fun onDenied(permissions: MutableList<String>, never: Boolean) {
        when (kind) {
            0 -> {
                super<OnPermissionCallback>.onDenied(permissions, never)
                val type = source as RequestType
                type.toString()
                // 序号 0 弹出说明对话框；序号 1 在相机仍未授权时关闭页面
                when (type.ordinal) {
                    // The dialog's submit runs PermissionRequestAction. It opens settings when
                    // never is true and otherwise asks again with RequestType.SECOND, whose denial
                    // comes back to this listener.
                    0 -> {
                        val submitDialogFragment = SubmitDialogFragment()
                        val activity = data as FocusActivity
                        val f = PermissionRequestAction(never, activity, permissions)
                        val bAction = FragmentAction(1, activity, type)
                        submitDialogFragment.onSubmit = f
                        submitDialogFragment.onDismissListener = bAction
                        submitDialogFragment.show(activity.supportFragmentManager)
                    }
                    1 -> {
                        val activity = data as FocusActivity
                        val granted = XXPermissions.isGranted(activity, "android.permission.CAMERA")
                        type.toString()
                        // The screen closes unless the camera was allowed in the meantime.
                        if (!granted) {
                            activity.finish()
                        }
                    }
                }
            }
            else -> {
                super<OnPermissionCallback>.onDenied(permissions, never)
                // A permanent denial is remembered per origin: origin abc is stored under
                // REQUEST_LOCATION_URL_abc.
                if (never) {
                    KvStore.enabled
                    KvStore.put(true, "REQUEST_LOCATION_URL_${data as String}")
                }
            }
        }
    }

}
