package ui

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

/** Opens the next sheet of the settings screens over the one that asks for it. */
object ActivityManager {

    /**
     * Shows [dialog] in [host]'s fragment manager under [tag]; a sheet already showing under the
     * same tag is not opened twice. Nothing opens while [host] is detached.
     */
    @JvmStatic
    @JvmOverloads
    fun open2(host: Fragment, dialog: DialogFragment, tag: String = dialog.javaClass.simpleName) {
        if (!host.isAdded) return
        val manager = host.parentFragmentManager
        if (manager.findFragmentByTag(tag) != null || manager.isStateSaved) return
        dialog.show(manager, tag)
    }
}
