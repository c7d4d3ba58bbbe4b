package com.ai.king.browser.ui.download

import android.view.Window
import androidx.fragment.app.FragmentManager
import app.config.DialogHelper
import device.DeviceModelCache
import v4.InsetListener

/**
 * The loading dialog while an interstitial is shown ([shouldShow]), then [onDialogDismiss]: the
 * same as DialogHelper.showDialogAndDismiss, on the activity's support fragment manager.
 */
fun DialogHelper.showSupportDialogAndDismiss(
    fragmentManager: FragmentManager,
    shouldShow: Boolean,
    onDialogDismiss: (() -> Any?)?,
) = showDialogAndDismiss(fragmentManager, shouldShow, onDialogDismiss?.let { action -> { action(); Unit } })

/** Tells [listener] the keyboard height of [window] each time it changes (0 when hidden). */
fun DeviceModelCache.register(window: Window, listener: (Int) -> Any?) =
    attachWindowListener(window, object : InsetListener {
        override fun onBottomInsetChanged(bottomInset: Int) {
            listener(bottomInset)
        }
    })
