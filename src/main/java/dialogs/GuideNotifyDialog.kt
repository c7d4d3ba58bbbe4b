package dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.ai.king.browser.R
import app.browser.settings.GuideClickListener

/**
 * The guide that asks to switch notifications on. "Later" closes it; "Turn on" asks for the
 * permission (or opens the settings) and watches, through PermissionChangeObserver, for the user
 * coming back (GuideClickListener): [dismissed] is set while they are away.
 * When they come back with notifications on, [onLaterClick] runs and the guide closes; still off,
 * [onConfirmClick] runs and the guide stays.
 */
class GuideNotifyDialog : DialogFragment() {

    /** Set while the user is away from the screen after "Turn on". */
    var dismissed = false

    /** What follows the guide once notifications are on. */
    var onLaterClick: (() -> Unit)? = null

    /** Runs when the user comes back and notifications are still off. */
    var onConfirmClick: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_guide_notify, container, false)
        val later = GuideClickListener(this, 0)
        val confirm = GuideClickListener(this, 1)
        view.findViewById<View>(R.id.tv_guide_later).setOnClickListener { later(it) }
        view.findViewById<View>(R.id.tv_guide_confirm).setOnClickListener { confirm(it) }
        return view
    }

    fun show(manager: FragmentManager) {
        if (!manager.isStateSaved) show(manager, "GuideNotifyDialog")
    }
}
