package app.focus

import android.Manifest
import android.app.Activity
import com.google.android.gms.tasks.OnSuccessListener
import com.hjq.permissions.XXPermissions

/**
 * Class ini membungkus lambda Anda dalam sebuah object
 * yang bisa digunakan sebagai listener untuk Task.addOnSuccessListener().
 */
class Function1Listener(val kind: Int, val callback: (result: Any?) -> Unit) :
    OnSuccessListener<Any>, () -> Unit {

    /** The QR screen, for the camera-permission dialog's buttons. */
    private var activity: Activity? = null

    /**
     * The camera-permission dialog's buttons on the QR screen: [mode] 0 (submit) opens the app's
     * permission settings (the result comes back with request code 1025); 1 (dismiss) closes the
     * screen unless the camera has been allowed meanwhile.
     */
    constructor(activity: Activity, mode: Int) : this(mode, {}) {
        this.activity = activity
    }

    override fun invoke() {
        val screen = activity ?: return
        if (kind == 0) {
            XXPermissions.startPermissionActivity(screen, listOf(Manifest.permission.CAMERA))
        } else if (!XXPermissions.isGranted(screen, Manifest.permission.CAMERA)) {
            screen.finish()
        }
    }

    /**
     * Passes each success result, including null, to callback unchanged.
     */
    override fun onSuccess(result: Any?) {
        // Teruskan "pesan" yang diterima ke lambda yang Anda tulis
        callback(result)
    }
}
