/*
 * Click handler that clears the swipe selection, appends a new-tab entry to the activity's tab
 * list, hides the bottom panel and redraws the list, then runs scrollToEndCoroutine to scroll to
 * or open that entry.
 */
package app.ui.switchtab

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.screenshot.ShotEntry
import com.ai.king.browser.R
import kotlinx.coroutines.launch

class ClearSelectionAction(val activity: SwitchTabActivityImpl) : (View) -> Unit {

    override fun invoke(view: View) {
        val adapter = activity.bindingOf().recyclerView.adapter as TabAdapter
        adapter.selectedItem = null
        activity.tabs?.add(
            ShotEntry(
                -5,
                activity.getString(R.string.new_tab)
            )
        )
        activity.viewBinding().bottomPanel.visibility = View.GONE

        adapter.notifyDataSetChanged()
        // lifecycleScope cancels this coroutine if the activity is destroyed during its delay.
        activity.lifecycleScope.launch {
            scrollToEndCoroutine(activity)
        }
    }


}
