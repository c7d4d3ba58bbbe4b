package app.download.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun delayedRefreshCoroutine(dialog: AdBottomSheetDialog) {
    // Waits one second, then dismisses on the main thread, where dialog calls belong.
    delay(1000L)
    withContext(Dispatchers.Main) {
        dismissDialog(dialog)
    }
}

/** Closes the play sheet if it is still shown. */
internal fun dismissDialog(dialog: AdBottomSheetDialog) {
    if (dialog.isAdded) dialog.dismissAllowingStateLoss()
}
