package app.location

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.google.android.gms.common.api.ResolvableApiException

/**
 * A screen without content that asks the user, through Google Play services' own dialog, to switch
 * on location for [FusedLocationHelper]. A refusal reaches the error callback passed in
 * [PARAM_ERROR_CALLBACK] as [LocationError.LOCATION_SERVICES_DISABLED]; then the screen closes with
 * the dialog's result.
 */
class LocationDialogActivity : Activity() {

    private var errorCallback: CallbackReference? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        errorCallback = intent.getParcelableExtra(PARAM_ERROR_CALLBACK)
        if (savedInstanceState != null) return
        @Suppress("DEPRECATION")
        val exception = intent.getSerializableExtra(PARAM_EXCEPTION) as? ResolvableApiException
        if (intent.action != RESOLVE_SETTINGS_COMMAND || exception == null) {
            errorCallback?.invoke(LocationError.LOCATION_SERVICES_DISABLED)
            finish()
            return
        }
        try {
            exception.startResolutionForResult(this, REQUEST_RESOLVE)
        } catch (t: Throwable) {
            errorCallback?.invoke(LocationError.LOCATION_SERVICES_DISABLED)
            finish()
        }
    }

    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_RESOLVE) {
            if (resultCode != Activity.RESULT_OK) {
                errorCallback?.invoke(LocationError.LOCATION_SERVICES_DISABLED)
            }
            setResult(resultCode)
            finish()
        }
    }

    companion object {
        const val RESOLVE_SETTINGS_COMMAND = "app.location.RESOLVE_SETTINGS"
        const val PARAM_EXCEPTION = "PARAM_EXCEPTION"
        const val PARAM_ERROR_CALLBACK = "PARAM_ERROR_CALLBACK"
        private const val REQUEST_RESOLVE = 0x4C4F
    }
}
