/*
 * A bottom-sheet hint dialog with a single OK button. Its click is passed to DispatchFunction1
 * created with this dialog and the code 7, and the sheet opens fully expanded in onStart.
 */
package app.download.ui

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import base.BaseBindingDialogFragment
import app.callbacks.DispatchFunction1
import app.databinding.DialogDownloadHintBinding
import com.ai.king.browser.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import dj.o_2

class OkBottomSheetDialog : BaseBindingDialogFragment<DialogDownloadHintBinding>() {
    var onDismissAction: (() -> Unit)? = null

    /**
     * tv_ok is the only required child, and if it is absent a NullPointerException names its
     * resource ID. The inflated root must be a LinearLayout or the cast throws.
     */
    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogDownloadHintBinding {
        val inflate =
            inflater.inflate(R.layout.dialog_download_hint, container, false)
        val id = R.id.tv_ok
        val okButton = o_2.B(id, inflate) as TextView?
        if (okButton == null) {
            val resourceName = inflate.resources.getResourceName(id)
            val message = "Missing required view with ID: $resourceName"
            throw NullPointerException(message)
        }
        val root =
            inflate as LinearLayout
        val result =
            DialogDownloadHintBinding(root, okButton)
        return result
    }

    override fun initViews() {}

    override fun setupListeners() {
        val okButton = binding.tvOk
        val listener = DispatchFunction1(
            this, 7
        )
        o_2.q0(okButton, listener)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    /**
     * The parent of the fragment's view is passed to BottomSheetBehavior.from, and setState(3) is
     * STATE_EXPANDED, so the hint shows at full height instead of its peek height.
     */
    override fun onStart() {
        super.onStart()
        val view = view
        val parent = if (view != null) view.parent else null
        val parentView = if (parent is View) parent else null
        val parentViewNotNull = parentView!!
        val behavior = BottomSheetBehavior.from(parentViewNotNull)
        behavior.setState(3)
    }
}
