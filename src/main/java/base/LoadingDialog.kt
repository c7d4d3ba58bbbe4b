package base

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.ai.king.browser.R

/**
 * Blocking progress spinner shown while a request runs; it can't be cancelled by the user.
 */
class LoadingDialog : DialogFragment() {

    init {
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.base_loading_dialog, container, false)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    /** Shows the dialog in [manager] unless it is already added or the state is saved. */
    fun show(manager: FragmentManager) {
        if (isAdded || manager.isStateSaved) return
        show(manager, TAG)
    }

    /** Shows the dialog window again after it was hidden, once it has been added with [show]. */
    fun show() {
        dialog?.show()
    }

    companion object {
        private const val TAG = "LoadingDialog"
    }
}
