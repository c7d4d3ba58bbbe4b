package app.download.ui

import android.content.DialogInterface
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import app.databinding.EditDialogBinding

/** Keeps the rename dialog's OK enabled and its clear button shown only while the name field holds text. */
class FileNameWatcher(
    private val binding: EditDialogBinding,
    private val fragment: EditDialogFragment
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val hasText = !s.isNullOrBlank()
        binding.btnConfirm.isEnabled = hasText
        binding.ivClear.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}

/** Closes the rename dialog when Back is released. */
class BackKeyListener2(private val fragment: EditDialogFragment) : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_UP) {
            fragment.dismissAllowingStateLoss()
            return true
        }
        return false
    }
}
