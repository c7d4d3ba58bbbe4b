/*
 * Acts only when scrolling stops. With busy set, it applies any private-mode change, selects the
 * tab at lastPosition and finishes. With exiting set, it opens a blank tab and finishes. With
 * restored set, it clears the flag and animates to the bottom.
 */
package app.ui.switchtab

import androidx.recyclerview.widget.RecyclerView
import app.config.KvStore
import app.screenshot.TabManager

class TabScrollListener(val activity: SwitchTabActivityImpl) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (activity.busy) {
                if (activity.inPrivateMode != activity.startInPrivate) {
                    TabManager.setPrivateMode(activity.inPrivateMode)
                }
                // Clamps lastPosition to the last index; with 5 positions, a lastPosition of 7
                // selects index 4.
                val index = if (activity.lastPosition < activity.positions.size) activity.lastPosition else activity.positions.size-1
                TabManager.selectTab(activity.positions[index], null)
                activity.finishAfterTransition()
            } else {
                if (activity.exiting) {
                    if (activity.inPrivateMode!=activity.startInPrivate)  {
                        // A stored index of -1 is treated as 0, and a missing one defaults to 0.
                        val savedTab = KvStore.getInt("KEY_TAB_INDEX_SWITCH", 0).let{ if (it == -1) 0 else it }
                        TabManager.setPrivateMode(activity.inPrivateMode)
                        TabManager.addWebTab(savedTab, "about:blank")
                    } else {
                        TabManager.addWebTab(TabManager.getSelectedIndex(), "about:blank")
                    }
                    activity.finishAfterTransition()
                } else if (activity.restored) {
                    // Cleared first so this branch runs once per restore.
                    activity.restored = false
                    activity.animateToBottom()
                }
            }
        }
    }
}
