/*
 * A dialog fragment that edits one text value: it fills its field with initialText and passes the
 * edited text to onConfirm when the user confirms. setUpListeners and setUpViews both read
 * binding, so they rely on inflateBinding having built it first. Confirming calls onConfirm and
 * then dismisses; cancelling only dismisses. When it starts, the dialog sets a state on the bottom
 * sheet behavior of its parent view.
 */
package app.download.ui

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.callbacks.DispatchFunction1
import app.config.ShowKeyboardCoroutine
import app.databinding.EditDialogBinding
import base.BaseBindingDialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import util.ViewUtils

class EditDialogFragment : BaseBindingDialogFragment<EditDialogBinding>() {
	//用户确认更改后回调
	//取消按钮功能通过dismiss
	@JvmField
	var onConfirm: ((String) -> Unit)? = null
	/**
	 * A null or empty value disables the confirm button and skips selecting the text in
	 * setUpViews.
	 */
	var initialText: String? = ""

	/** The text the name field starts with (same as initialText). */
	var editStr: String?
		get() = initialText
		set(value) {
			initialText = value
		}

	companion object {
		const val DEFAULT_FLAG = 0
	}

	override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): EditDialogBinding {
		val view = inflater.inflate(2131558688, null, false)
		// id holds the child that was looked up last, so the first missing child gives its
		// resource name to the exception below.
		var id = 2131362256
		val btnCancel = ViewUtils.findChildView(2131362256, view) as Button?
		if (btnCancel != null) {
			id = 2131362262
			val btnConfirm = ViewUtils.findChildView(2131362262, view) as Button?
			if (btnConfirm != null) {
				id = 2131362486
				val etEdit = ViewUtils.findChildView(2131362486, view) as EditText?
				if (etEdit != null) {
					id = 2131362698
					val ivClear = ViewUtils.findChildView(2131362698, view) as AppCompatImageView?
					if (ivClear != null) {
						val layout = view as LinearLayout
						id = 2131363498
						// This TextView must be present, but it is not passed to the binding.
						if ((ViewUtils.findChildView(2131363498, view) as TextView?) != null) {
							return EditDialogBinding(layout, btnCancel, btnConfirm, etEdit, ivClear, layout)
						}
					}
				}
			}
		}
		val resourceName = view.resources.getResourceName(id)
		throw NullPointerException("Missing required view with ID: " + resourceName)
	}


	override fun setUpListeners() {
		ViewUtils.setOnClick(binding.btnConfirm) {
			// The text is read at tap time; with no onConfirm set, a tap only dismisses.
			onConfirm?.invoke(binding.etEdit.text.toString())
			dismiss()
		}
		ViewUtils.setOnClick(binding.btnCancel) {
			dismiss()
		}
		binding.layoutRoot.setOnClickListener(SettingToggleClickListener(2));
		val watcher = FileNameWatcher(binding, this)
		binding.etEdit.addTextChangedListener(watcher)
		ViewUtils.setOnClick(binding.ivClear, DispatchFunction1(binding, 10))
		dialog?.setOnKeyListener(BackKeyListener2(this))
	}


	override fun setUpViews() {
		val ok = !TextUtils.isEmpty(initialText)
		binding.btnConfirm.isEnabled = ok
		binding.etEdit.setText(initialText)
		// For example, "a.txt" enables confirm and selects all the text, while "" or null leaves
		// confirm disabled.
		if (ok) {
			binding.etEdit.selectAll()

			ViewUtils.createScope().launch {
				// Focus is asked for again 300 ms after the immediate request below.
				delay(300)
				binding.etEdit.requestFocus()
			}
		}

		val context = binding.etEdit.context
		val editView: View = binding.etEdit
		editView.requestFocus();
		ViewUtils.createScope().launch(block = ShowKeyboardCoroutine(context, editView))
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}

	override fun onStart() {
		super.onStart()
		val parent = view?.parent as? View
		// The !! throws if the fragment has no view or the view's parent is not a View.
		BottomSheetBehavior.from(parent!!).setState(3)
	}

}
