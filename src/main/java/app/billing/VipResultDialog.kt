package app.billing

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import callback.ResultCallback
import com.ai.king.browser.R

/**
 * The VIP screen's dialog: a progress while billing and the server work, then the outcome
 * ([showResult]); confirming a purchase or a restore closes the VIP screen, a failed restore only
 * the dialog.
 */
class VipResultDialog : DialogFragment() {

    companion object {
        /** Makes the dialog for the VIP screen's lazy holder. */
        @JvmField
        val DIALOG_FACTORY: () -> VipResultDialog = { VipResultDialog() }
    }

    private var state: PurchaseState? = null
    private var callback: ResultCallback? = null
    private var message: TextView? = null
    private var progress: ProgressBar? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val padding = (24 * context.resources.displayMetrics.density).toInt()
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(padding, padding, padding, padding)
        }
        progress = ProgressBar(context).also { content.addView(it) }
        message = TextView(context).also { content.addView(it) }
        val dialog = AlertDialog.Builder(context)
            .setView(content)
            .setPositiveButton(R.string.vip_result_ok) { _, _ -> confirm() }
            .create()
        dialog.setOnShowListener { render() }
        return dialog
    }

    /** Shows the dialog unless the screen's state is already saved. */
    fun showSafely(fm: FragmentManager) {
        if (isAdded || fm.isStateSaved) return
        show(fm, "VipResultDialog")
    }

    /** Replaces the progress with the outcome; [callback] hears the user's confirmation. */
    fun showResult(state: PurchaseState, callback: ResultCallback?) {
        this.state = state
        this.callback = callback
        render()
    }

    private fun render() {
        val state = state
        progress?.visibility = if (state == null) android.view.View.VISIBLE else android.view.View.GONE
        val button = (dialog as? AlertDialog)?.getButton(AlertDialog.BUTTON_POSITIVE)
        button?.visibility = if (state == null) android.view.View.GONE else android.view.View.VISIBLE
        message?.setText(
            when (state) {
                PurchaseState.BUY -> R.string.vip_result_buy
                PurchaseState.RENEW_SUCCESS -> R.string.vip_result_renew_success
                PurchaseState.RENEW_FAIL -> R.string.vip_result_renew_fail
                null -> R.string.vip_title
            }
        )
    }

    private fun confirm() {
        val state = state
        val owner = (callback as? PurchaseCallback)?.owner
        dismissAllowingStateLoss()
        if (state != null && state != PurchaseState.RENEW_FAIL) owner?.finish()
    }
}
