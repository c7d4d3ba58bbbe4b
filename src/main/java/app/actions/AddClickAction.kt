package app.actions

import android.view.View
import app.browser.tasks.ConfirmDialog

/**
 * Clicks of the confirm dialog; [kind] 0 is the dialog card, 1 the confirm button, 2 the later
 * button.
 */
class AddClickAction(private val dialog: ConfirmDialog, private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            // A tap on the card itself is taken here so that it does not fall through to the
            // dimmed area behind it, which closes the sheet.
            0 -> v.isClickable = true
            // The first button runs the caller's hook (onNegativeClick where the dialog sets one),
            // then closes; onDismiss runs onDismissed after it.
            1 -> {
                (dialog.onNegativeClick ?: dialog.onConfirm)?.invoke()
                dialog.dismissAllowingStateLoss()
            }
            // Later closes the dialog; where the first button is onNegativeClick's, it runs onConfirm.
            else -> {
                if (dialog.onNegativeClick != null) dialog.onConfirm?.invoke()
                dialog.dismissAllowingStateLoss()
            }
        }
    }
}
