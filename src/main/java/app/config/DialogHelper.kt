package app.config

import androidx.fragment.app.FragmentManager
import dialog.ProgressDialogFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import util.ViewUtils

object DialogHelper {

    /**
     * One fragment instance is shared by every call.
     */
    val progressDialog by lazy {
        ProgressDialogFragment()
    }

    fun showDialogAndDismiss(
        fragmentManager: FragmentManager,
        shouldShow: Boolean,
        onDialogDismiss: (() -> Unit)?
    ) {
        if (shouldShow) {
            progressDialog.show(fragmentManager)
            ViewUtils.mainScope().launch {
                // The dialog stays up at least one second. Exceptions from the dismiss or the
                // callback are swallowed, and the callback still runs if dismiss throws.
                delay(1000)
                try {
                    progressDialog.dismissAllowingStateLoss()
                } catch (t: Throwable) {

                }
                try {
                    onDialogDismiss?.invoke()
                } catch (t: Throwable) {

                }

            }
        } else {
            onDialogDismiss?.invoke()
        }
    }
}
