package web

import android.Manifest
import android.content.Context
import android.webkit.GeolocationPermissions
import app.focus.PermissionListener
import com.hjq.permissions.XXPermissions
import kotlin.jvm.internal.Ref

/**
 * A page's pending location request ([origin], answered through [callback]); running it (the
 * Allow answer) asks for the location permissions, and PermissionListener grants the origin once
 * they are given.
 */
class GeolocationRequest(
    context: Context,
    @JvmField val callback: GeolocationPermissions.Callback?,
    @JvmField val origin: String,
) : () -> Unit {

    /** The context that asks for the permissions. */
    @JvmField
    val contextRef = Ref.ObjectRef<Context>().apply { element = context }

    override fun invoke() {
        XXPermissions.with(contextRef.element)
            .permission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .request(PermissionListener(1, callback, origin))
    }
}
