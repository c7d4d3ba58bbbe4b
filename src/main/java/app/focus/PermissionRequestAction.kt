package app.focus

import app.config.RequestType
import com.ai.king.browser.ui.focus.FocusActivity
import com.hjq.permissions.XXPermissions
import dl.w_2
import lk.g0_2

/**
 * Kind 0 handles camera permission for FocusActivity; kind 1 builds a list from a w_2 owner.
 */
class PermissionRequestAction : () -> Any {
    val kind: Int
    val target: Any?
    val flag: Boolean
    val payload: Any?

    constructor(target: w_2, flag: Boolean, payload: g0_2) {
        this.kind = 1
        this.target = target
        this.flag = flag
        this.payload = payload
    }

    constructor(flag: Boolean, activity: FocusActivity, permissions: List<String>) {
        this.kind = 0
        this.flag = flag
        this.target = activity
        this.payload = permissions
    }

    override fun invoke(): Any {
        when (kind) {
            0 -> {
                if (flag) {
                    // When flag is true, the settings page for the given permissions opens instead
                    // of prompting again.
                    XXPermissions.startPermissionActivity(target as FocusActivity, payload as List<String>)
                } else {
                    val activity = target as FocusActivity
                    val type = RequestType.SECOND
                    type.toString()
                    // The camera request is retried tagged RequestType.SECOND, so
                    // PermissionListener handles a second denial by that ordinal.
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
            else -> {
                val owner = target as w_2
                val container = owner.a(owner.a.d_4 as sj.m_2)
                val list: List<*>?
                if (container == null) {
                    list = null
                } else {
                    val key = payload as g0_2
                    val context = owner.a
                    if (flag) {
                        // Flag selects j over a on the same container and key.
                        list = qi.e0_2.Z((context.b as dl.l_2).e.j(container, key) as Iterable<*>)
                    } else {
                        list = qi.e0_2.Z((context.b as dl.l_2).e.a(container, key))
                    }
                }
                // A null container or list yields qi.g0_2.n, so this branch never returns null.
                return list ?: qi.g0_2.n
            }
        }
    }
}
