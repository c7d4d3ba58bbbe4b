/*
 * Marks the activity busy, appends a new-tab entry after 200 ms, waits 300 ms more, leaves private
 * mode if the activity started in it, then opens a blank tab at index 0 and finishes.
 */
package app.ui.switchtab

import app.screenshot.ShotEntry
import app.screenshot.TabManager
import com.ai.king.browser.R
import kotlinx.coroutines.delay

internal suspend fun loadingFinishCoroutine(x: SwitchTabActivityImpl) {
    x.busy = true
    delay(200)
    x.tabs?.add(
        ShotEntry(
            -5,
            x.getString(R.string.new_tab)
        )
    )
    x.viewBinding().recyclerView.adapter?.notifyItemInserted(0)
    delay(300)
    if (x.startInPrivate) {
        TabManager.setPrivateMode(false)
    }
    TabManager.addWebTab(0, "about:blank")
    x.finishAfterTransition()
}
