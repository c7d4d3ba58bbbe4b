package app.dispatch2

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import base.BaseActivity

/**
 * Event-bus observer whose reaction is picked by [kind]: 3 closes the dialog fragment [owner]
 * (the play sheet, when the download dialog event arrives), 6 reloads the screen [owner]
 * (refreshViews, when the account flags change).
 */
class DispatchObserver(private val owner: Any, private val kind: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            3 -> (owner as DialogFragment).dismissAllowingStateLoss()
            6 -> {
                val activity = owner as BaseActivity<*>
                if (!activity.isFinishing && !activity.isDestroyed) activity.refreshViews()
            }
        }
    }
}
