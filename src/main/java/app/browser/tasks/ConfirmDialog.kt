/*
 * A confirm dialog fragment whose texts and hooks are set by the caller before it is shown. The
 * setters only store texts in fields. initViews wires the three click targets, fills a default
 * message and then applies the stored texts. The confirm hook and the dismiss hook each live in
 * one field. Their alias properties read and write that same field, so the last assignment through
 * any name wins.
 */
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

class ConfirmDialog : BaseBindingDialogFragment<ConfirmDialogBinding>() {

    @JvmField
    var onConfirm: (() -> Any?)? = null
    @JvmField
    var onDismissed: (() -> Any?)? = null

    /** The confirm button's hook under the names callers use. */
    var onPositiveClick: (() -> Any?)? by this::onConfirm
    /**
     * Like onPositiveClick, this alias and the next two delegate to onConfirm, so there is still
     * only one confirm hook.
     */
    var onConfirmListener: (() -> Any?)? by this::onConfirm
    var okListener: (() -> Any?)? by this::onConfirm
    var listener: (() -> Any?)? by this::onConfirm

    /** Runs when the dialog closes, after a confirm too (the later button, back or outside). */
    var onCancel: (() -> Any?)? by this::onDismissed

    /**
     * Set by dialogs whose first button is the one that leaves (the junk screen's "Exit"): that
     * button runs this hook, and the later button runs [onConfirm] (AddClickAction).
     */
    var onNegativeClick: (() -> Any?)? = null

    /**
     * These stay null until a setter runs, and applyTexts skips any that are null.
     */
    private var titleText: CharSequence? = null
    private var contentText: CharSequence? = null
    private var confirmText: CharSequence? = null
    private var laterText: CharSequence? = null

    /** Sets the title and message; a null text keeps the layout's default. */
    fun setTitleAndMessage(title: CharSequence?, message: CharSequence?) {
        titleText = title
        contentText = message
    }

    /**
     * Each alias setter forwards unchanged. A later call through any of them overwrites both
     * stored texts, and a null restores the default at apply time.
     */
    fun setContent(title: CharSequence?, message: CharSequence?) = setTitleAndMessage(title, message)

    fun setTitleAndContent(title: CharSequence?, message: CharSequence?) = setTitleAndMessage(title, message)

    fun setTexts(title: CharSequence?, message: CharSequence?) = setTitleAndMessage(title, message)

    fun setTitle(title: CharSequence?, message: CharSequence?) = setTitleAndMessage(title, message)

    /** Sets the confirm and the later button texts; a null text keeps the layout's default. */
    fun setButtons(confirm: CharSequence?, later: CharSequence?) {
        confirmText = confirm
        laterText = later
    }

    fun setButtonTexts(confirm: CharSequence?, later: CharSequence?) = setButtons(confirm, later)

    /**
     * Runs only from initViews, so texts set after the view is built are stored but not shown. The
     * title has no binding field and is found by id under the root. The confirm text goes to the
     * first TextView child of llConfirm, and nothing is set if there is none.
     */
    private fun applyTexts() {
        titleText?.let { binding.root.findViewById<TextView>(2131363636)?.text = it }
        contentText?.let { binding.tvContent.text = it }
        confirmText?.let { text ->
            (0 until binding.llConfirm.childCount).map { binding.llConfirm.getChildAt(it) }
                .filterIsInstance<TextView>().firstOrNull()?.text = text
        }
        laterText?.let { binding.tvLater.text = it }
    }

    /**
     * Looks up each required child in order and builds the binding only when all are found. id
     * always holds the child being checked, so the exception names the first missing one. The root
     * LinearLayout fills two of the binding's arguments.
     */
    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): BindingRoot {
        val view = layoutInflater.inflate(2131558690, parent, false)
        val root = view as LinearLayout
        // Id of the child checked last, reported if it is missing
        var id = 2131362728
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
        // One AddClickAction class serves all three targets, told apart by the index 0, 1 or 2
        // passed with this dialog.
        ViewUtils.setOnClick(binding.clDialog, AddClickAction(this, 0))
        ViewUtils.setOnClick(binding.llConfirm, AddClickAction(this, 1))
        ViewUtils.setOnClick(binding.tvLater, AddClickAction(this, 2))
        val appName = getString(R.string.app_name)
        // The default delete prompt is set first, so a stored contentText applied next replaces
        // it.
        binding.tvContent.text = getString(R.string.txt_confirm_delete, appName)
        applyTexts()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // super runs first, then the hook. A null hook does nothing.
        super.onDismiss(dialog)
        onDismissed?.invoke()
    }
}
