/*
 * Shows a dialog whose message is formatted with the app name. A tap on the outer layout or on
 * submit dismisses it, and submit then also runs onSubmit. onDismissListener runs from onDismiss,
 * so it fires on every dismissal, including after submit.
 */
package app.focus

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.ViewGroup
import app.databinding.DialogSubmitBinding
import base.BaseBindingDialogFragment
import com.ai.king.browser.R
import util.onClick

class SubmitDialogFragment : BaseBindingDialogFragment<DialogSubmitBinding>() {
    var onSubmit: (() -> Unit)? = null
    var onDismissListener: (() -> Unit)? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogSubmitBinding {
        return DialogSubmitBinding.inflate(layoutInflater, container, false)
    }

    override fun onPreBind() {
    }

    override fun setupViews() {
        binding.tvMessage.text = getString(R.string.dlg_advise_text,getString(R.string.app_name))
        binding.clDialog.onClick { dismissAllowingStateLoss() }
        binding.btnSubmit.onClick {
            dismissAllowingStateLoss()
            onSubmit?.invoke()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // 调用回调
        onDismissListener?.invoke()
    }
}
