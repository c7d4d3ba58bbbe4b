package app.browser.tasks

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.actions.AddClickAction
import base.BaseBindingDialogFragment
import androidx.viewbinding.ViewBinding as BindingRoot
import app.databinding.ConfirmDialogBinding
import util.ViewUtils
import com.ai.king.browser.R

/**
 * onConfirm and onDismissed are optional hooks set by the caller.
 */
class ConfirmDialog : BaseBindingDialogFragment<ConfirmDialogBinding>() {

    var onConfirm: (() -> Unit)? = null
    var onDismissed: (() -> Unit)? = null

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): BindingRoot {
        val view = layoutInflater.inflate(2131558690, parent, false)
        val root = view as LinearLayout
        // Id of the child checked last, reported if it is missing
        var id = 2131362728
        // Six children are checked in a fixed order. This one and the one at 2131363636 are only
        // checked for presence and are not passed to the binding.
        if (ViewUtils.findChildViewById(2131362728, view) as AppCompatImageView? != null) {
            id = 2131362849
            val llConfirm = ViewUtils.findChildViewById(2131362849, view) as LinearLayout?
            if (llConfirm != null) {
                id = 2131363510
                val tvContent = ViewUtils.findChildViewById(2131363510, view) as TextView?
                if (tvContent != null) {
                    id = 2131363544
                    val tvLater = ViewUtils.findChildViewById(2131363544, view) as TextView?
                    if (tvLater != null) {
                        id = 2131363636
                        if (ViewUtils.findChildViewById(2131363636, view) as TextView? != null) {
                            id = 2131363694
                            val divider = ViewUtils.findChildViewById(2131363694, view)
                            if (divider != null) {
                                // Reached only when every lookup succeeded. Any null falls through
                                // to the exception below.
                                return ConfirmDialogBinding(root, root, llConfirm, tvContent, tvLater, divider)
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initData() {}

    override fun initViews() {
        // The second argument is the only thing that tells the three click handlers apart.
        ViewUtils.setOnClick(binding.clDialog, AddClickAction(this, 0))
        ViewUtils.setOnClick(binding.llConfirm, AddClickAction(this, 1))
        ViewUtils.setOnClick(binding.tvLater, AddClickAction(this, 2))
        val appName = getString(R.string.app_name)
        // The app name fills the format argument of txt_confirm_delete.
        binding.tvContent.text = getString(R.string.txt_confirm_delete, appName)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // This runs on every dismissal, after the base handling, not only after a confirm.
        onDismissed?.invoke()
    }
}
