/*
 * Builds a two-button alert from fields the caller sets before showing it; the message embeds url,
 * and only the positive button reaches listener, while deny just closes.
 */
package app.browser.menu

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.ai.king.browser.R

/**
 * Asks whether the page at [url] may use the device location; Allow runs [listener].
 */
class ConfirmDialogFragment : DialogFragment() {

    var url: String? = null

    @JvmField
    var listener: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.base_location_title)
            .setMessage(getString(R.string.base_location_message, url.orEmpty()))
            .setPositiveButton(R.string.base_location_allow) { _, _ -> listener?.invoke() }
            .setNegativeButton(R.string.base_location_deny, null)
            .create()

    fun showDialog(manager: FragmentManager) {
        // Showing after the manager saved its state would throw, and an instance that is already
        // added must not be added twice, so either case drops the request.
        if (manager.isStateSaved || isAdded) return
        show(manager, "ConfirmDialogFragment")
    }
}
