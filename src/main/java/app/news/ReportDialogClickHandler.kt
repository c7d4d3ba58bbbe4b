/*
 * Click handler for ReportDialogFragment: action 0 switches the dialog into text-entry mode, and
 * any other action submits. Entry mode shows the input and its two buttons, fades the other views
 * at once, focuses the field and launches ShowKeyboardTask. Submit shows a toast only for
 * non-blank text, then hides the keyboard and dismisses.
 */
package app.news

import android.view.View
import app.anim.AnimatorCallbackListener
import keyboard.ShowKeyboardTask
import kotlinx.coroutines.launch
import util.ToastUtil
import util.ViewUtils

class ReportDialogClickHandler(
    private val fragment: ReportDialogFragment,
    private val action: Int
) : (View) -> Unit {

    fun onViewClick(view: View) {
        when (action) {
            0 -> {
                val binding = fragment.requireBinding()
                val views = arrayOf<View>(
                    binding.clItem0,
                    binding.clItem1,
                    binding.tvTitle,
                    binding.edtContent,
                    binding.btnCancel,
                    binding.btnConfirm
                )
                val edtContent = binding.edtContent
                val btnCancel = binding.btnCancel
                val btnConfirm = binding.btnConfirm
                // Show the input and its buttons, hide everything else
                for (item in views) {
                    if (item == edtContent || item == btnCancel || item == btnConfirm) {
                        item.visibility = 0
                        // A zero duration makes the alpha change immediate.
                        item.animate().alpha(1.0f).setDuration(0L)
                            .setListener(androidx.appcompat.widget.d_2(null, 2)).start()
                    } else {
                        item.animate().alpha(0.0f).setDuration(0L)
                            .setListener(AnimatorCallbackListener(item, null)).start()
                    }
                }
                edtContent.requestFocus()
                val context = fragment.requireContext()
                edtContent.requestFocus()
                ViewUtils.mainScope().launch(block = ShowKeyboardTask(context, edtContent))
                // Either the dialog or its window may be null, so the input mode is set only when
                // both exist.
                val dialog = fragment.dialog
                if (dialog != null) {
                    val window = dialog.window
                    if (window != null) {
                        window.setSoftInputMode(18)
                    }
                }
            }
            else -> {
                val text = fragment.requireBinding().edtContent.text
                // Example: "  " trims to empty, so no toast shows, but the dialog still closes
                // below.
                if (text.trim().isNotEmpty()) {
                    ToastUtil.showToast(2131821376)
                }
                fragment.hideKeyboardAndDismiss()
            }
        }
    }

    /**
     * Forwards every click to onViewClick, whatever the action.
     */
    override fun invoke(view: View) {
        onViewClick(view)
    }
}
