/*
 * Reverse of the enter action, run only while in private mode: it re-enables the switch button and
 * restores its normal icon tint, records the last visible row, reloads the buttons and tabs for
 * normal mode, and registers a global-layout listener with the recorded row.
 */
package app.ui.switchtab

import android.graphics.PorterDuff
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.ai.king.browser.R
import kotlin.jvm.internal.Ref

class ExitEditModeAction(private val activity: SwitchTabActivityImpl) : (View) -> Unit {
    override fun invoke(view: View) {
        if (!activity.inPrivateMode) return
        activity.inPrivateMode = false
        activity.bindingOf().switchButton.run{
            isEnabled = true
            // SRC_IN replaces the icon's colours with the normal tint and keeps the icon's alpha
            // shape.
            setColorFilter(activity.getColor(R.color.switchbutton_icon_normal), PorterDuff.Mode.SRC_IN)
        }
        val restorePositionHolder = Ref.IntRef()
        // Read before loadTabs so the listener gets the position from the list as it was shown.
        restorePositionHolder.element = (activity.bindingOf().recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
        activity.updateSwitcherButtons(false)
        activity.loadTabs(false)
        activity.bindingOf().recyclerView.run {
            viewTreeObserver.addOnGlobalLayoutListener(
                ScrollOnLayoutListener(
                    activity,
                    restorePositionHolder,
                    1)
            )
        }
    }
}
