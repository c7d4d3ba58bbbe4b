/*
 * Updates the search screen from a list of suggestions. A non-empty list goes to the
 * HighlightAdapter and hides the empty state. An empty list clears the adapter, and the screen
 * shows the history outside private mode or the empty state in private mode. The recycler view is
 * made visible in every case.
 */
package app.ui.search

import androidx.core.view.isVisible
import app.screenshot.TabManager

class SuggestionListHandler(val activity: SearchActivity2) : Function1<ArrayList<String>?, Unit> {
    override fun invoke(p1: ArrayList<String>?) {
        // history is shown only outside private mode and without suggestions
        val historyVisible = !TabManager.privateMode
        // A null list throws here.
        val list = p1!!
        activity.binding.historyContainer.isVisible =
            historyVisible && list.isEmpty()
        activity.binding.recyclerView.isVisible = true

        if (!list.isEmpty()) {
            // A copy is submitted, so later changes to the caller's list do not reach the adapter.
            val tempList = ArrayList(list)
            val adapter =
                activity.binding.recyclerView.adapter as HighlightAdapter
            adapter.submitList(tempList)
            activity.binding.emptyState.root.isVisible = false
        } else {
            val adapter =
                activity.binding.recyclerView.adapter as HighlightAdapter
            adapter.submitList(  ArrayList<String>() )
            // Outside private mode the empty state keeps whatever visibility it had before.
            if (TabManager.privateMode) {
                activity.binding.emptyState.root.isVisible = true
            }
        }
    }
}
