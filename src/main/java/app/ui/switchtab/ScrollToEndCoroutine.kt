/*
 * After 100 ms, if the activity is still alive, either smooth-scrolls to the last row and sets
 * exiting so TabScrollListener opens the tab when scrolling stops, or, if already at the bottom,
 * opens a blank tab at lastPosition and finishes.
 */
package app.ui.switchtab

import app.screenshot.TabManager
import kotlinx.coroutines.delay

internal suspend fun scrollToEndCoroutine(x: SwitchTabActivityImpl) {
    delay(100)
    if (!x.isFinishing && !x.isDestroyed) {
        val tabs = x.viewBinding().recyclerView
        if (tabs.canScrollVertically(1)) {
            x.exiting = true
            // Last index: 6 rows give 5, and a missing adapter gives 0.
            x.animHelper?.targetPosition = (tabs.adapter?.itemCount ?: 1) - 1
            tabs.layoutManager?.startSmoothScroll(x.animHelper)
            x.lastPosition = ((tabs.adapter?.itemCount ?: 1) - 1)
        } else {
            if (x.inPrivateMode!=x.startInPrivate)  {
                TabManager.setPrivateMode(x.inPrivateMode)
            }
            TabManager.addWebTab(x.lastPosition, "about:blank")
            x.finishAfterTransition()

        }
    }
}
