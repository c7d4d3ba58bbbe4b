/*
 * A dialog fragment for reporting, built on BaseBindingDialogFragment. createBinding inflates the
 * layout and checks every required child before building ReportDialogBinding. initViews then wires
 * the clicks: clReport, clItem0 and btnCancel go to DispatchAction, while clItem1 and btnConfirm
 * go to ReportDialogClickHandler actions 0 and 1. hideKeyboardAndDismiss is the exit path that the
 * confirm handler uses.
 */
package app.news

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.ReportDialogBinding
import app.ui.action.DispatchAction
import base.BaseBindingDialogFragment
import androidx.viewbinding.ViewBinding as BaseBinding
import util.ViewUtils

class ReportDialogFragment : BaseBindingDialogFragment<ReportDialogBinding>() {

    companion object {
        const val defaultFlags = 0
    }

    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?): BaseBinding {
        val view = inflater.inflate(2131558687, group, false)
        // id always holds the lookup in progress, so when a child is missing, the exception below
        // names the first missing view. Lookups after it are skipped.
        var id = 2131362256
        val button = ViewUtils.findChildViewById(2131362256, view) as Button?
        if (button != null) {
            id = 2131362262
            val button1 = ViewUtils.findChildViewById(2131362262, view) as Button?
            if (button1 != null) {
                id = 2131362358
                val layout = ViewUtils.findChildViewById(2131362358, view) as ConstraintLayout?
                if (layout != null) {
                    id = 2131362359
                    val layout1 = ViewUtils.findChildViewById(2131362359, view) as ConstraintLayout?
                    if (layout1 != null) {
                        // The root layout is passed twice to the binding constructor: once as its
                        // root and once as a separate field.
                        val layout2 = view as ConstraintLayout
                        id = 2131362471
                        val text = ViewUtils.findChildViewById(2131362471, view) as EditText?
                        if (text != null) {
                            id = 2131363636
                            val view1 = ViewUtils.findChildViewById(2131363636, view) as TextView?
                            if (view1 != null) {
                                id = 2131363637
                                // These two TextViews must exist for the binding to be built,
                                // though neither is kept in it.
                                if ((ViewUtils.findChildViewById(2131363637, view) as TextView?) != null) {
                                    id = 2131363638
                                    if ((ViewUtils.findChildViewById(2131363638, view) as TextView?) != null) {
                                        id = 2131363694
                                        val view2 = ViewUtils.findChildViewById(2131363694, view)
                                        if (view2 != null) {
                                            return ReportDialogBinding(
                                                layout2, button, button1, layout, layout1, layout2,
                                                text, view1, view2
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the id into its resource
        // name for the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initViews() {
        val binding = requireBinding()
        // All three views share the same DispatchAction code, 11, and each passes along the view
        // that was clicked.
        val views = arrayOf(binding.clReport, binding.clItem0, binding.btnCancel)
        for (view in views) {
            if (view != null) {
                ViewUtils.setClickListener(view, DispatchAction(11, this, view) as android.view.View.OnClickListener)
            }
        }
        val clItem1 = binding.clItem1
        if (clItem1 != null) {
            // Action 0 switches the dialog to text entry; btnConfirm's action 1 submits.
            ViewUtils.setClickListener(clItem1, ReportDialogClickHandler(this, 0))
        }
        val btnConfirm = binding.btnConfirm
        if (btnConfirm != null) {
            ViewUtils.setClickListener(btnConfirm, ReportDialogClickHandler(this, 1))
        }
    }

    override fun initData() {}

    /**
     * Hides the soft keyboard for the input field, then dismisses. The dialog closes even if
     * hiding throws, because the exception is caught and logged.
     */
    fun hideKeyboardAndDismiss() {
        val context = requireContext()
        val edtContent = requireBinding().edtContent
        try {
            val manager = context.getSystemService("input_method") as InputMethodManager
            edtContent.requestFocus()
            manager.hideSoftInputFromWindow(edtContent.windowToken, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // dismissAllowingStateLoss lets the dialog close even after the host's state has been
        // saved.
        dismissAllowingStateLoss()
    }
}
