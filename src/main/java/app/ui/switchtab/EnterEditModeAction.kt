/*
 * Click handler that switches the activity into private mode only once: it disables the switch
 * button, records the last visible row, rebuilds the buttons and tabs for private mode, and hands
 * the recorded row to a global-layout listener.
 */
package app.ui.switchtab

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import kotlin.jvm.internal.Ref

class EnterEditModeAction(private val activity: SwitchTabActivityImpl) : (View) -> Unit {
    override fun invoke(view: View) {
        if (activity.inPrivateMode) return
        activity.inPrivateMode = true
        activity.bindingOf().switchButton.isEnabled = false
        val restorePositionHolder = Ref.IntRef()
        // Captured before loadTabs so it reflects the list as shown before the reload.
        restorePositionHolder.element = (activity.bindingOf().recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
        activity.updateSwitcherButtons(true)
        activity.loadTabs(true)
        activity.bindingOf().recyclerView.run {
            viewTreeObserver.addOnGlobalLayoutListener(
                ScrollOnLayoutListener(
                    activity,
                    restorePositionHolder,
                    0)
            )
        }
    }
}
