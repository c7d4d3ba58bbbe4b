/*
 * Handles taps on two kinds of popup menu, chosen by mode: in mode 0 it acts on one history entry
 * of SearchFragment, and in any other mode on NewsDetailActivity's menu. Being a (View, Int) ->
 * Unit, it serves as the popup's onSelect, and invoke passes the row index on to dispatch. owner
 * and payload are typed Any and cast per mode, so mode 0 needs a SearchFragment and an
 * AppSettings, and other modes need a List<String> of labels and a NewsDetailActivity. A mismatch
 * throws ClassCastException.
 */
package app.browser.history

import android.view.View
import androidx.lifecycle.viewModelScope
import app.download.AppSettings
import app.browser.history.MarkDeletedJob as DeleteHistoryTask
import app.navigation.NavigationManager
import app.news.MoreOptionsPopup
import app.news.ReportDialogFragment
import app.util2.MultiLambda
import com.ai.king.browser.R
import com.ai.king.browser.ui.news.NewsDetailActivity
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// mode 0: menu of a history entry in SearchFragment; otherwise: menu of NewsDetailActivity
class SearchMenuClick(
    private val popupMenu: MoreOptionsPopup,
    private val owner: Any,
    private val payload: Any,
    private val mode: Int,
) : (View, Int) -> Unit {

    override fun invoke(view: View, which: Int) {
        dispatch(which)
    }

    /**
     * position is the index of the tapped row in the popup's label list. In mode 0 the row's label
     * picks the action, since rows the menu doesn't offer are left out of the list.
     */
    fun dispatch(position: Int) {
        when (mode) {
            0 -> {
                popupMenu.dismiss()
                val fragment = owner as SearchFragment
                val entry = payload as AppSettings
                // The label of the tapped row maps to the position of its string in this list. For
                // example, with rows [delete, add_desktop, add_navigation], tapping row 1 matches
                // add_desktop and gives 2. An unmatched label gives -1, which no branch handles.
                when (listOf(R.string.delete, R.string.add_bookmark, R.string.add_desktop, R.string.add_navigation)
                    .indexOfFirst { fragment.getString(it) == popupMenu.adapter.items[position] }) {
                    0 -> {
                        val viewModel = fragment.viewModel
                        val historyId = entry.lastUpdateTime
                        // The database delete is started on IO and not awaited; the visible list
                        // is updated at once below.
                        viewModel.viewModelScope.launch(Dispatchers.IO) {
                            DeleteHistoryTask(historyId).execute()
                        }
                        val targetId = entry.lastUpdateTime
                        @Suppress("UNCHECKED_CAST") val items = fragment.historyAdapter.items as List<AppSettings>
                        val itemIndex = items.indexOfFirst {
                            // Requiring version 1 skips the version 0 day headers and matches only
                            // history rows.
                            it.lastUpdateTime == targetId && it.version == 1
                        }
                        if (itemIndex != -1) {
                            val timeout = items[itemIndex].timeout
                            // Start of the entry's day, the key of its date group
                            val instance = Calendar.getInstance()
                            instance.timeInMillis = timeout
                            instance.set(Calendar.HOUR_OF_DAY, 0)
                            instance.set(Calendar.SECOND, 0)
                            instance.set(Calendar.MINUTE, 0)
                            instance.set(Calendar.MILLISECOND, 0)
                            val groupDate = instance.timeInMillis
                            // With no count for the day, the row stays in the adapter, but
                            // historyList is still cleaned.
                            val value = fragment.dateCounts.get(groupDate)
                            if (value != null) {
                                if (value <= 1) {
                                    // Last entry of the day: the day's header goes as well
                                    fragment.dateCounts.remove(groupDate)
                                    // The entry is removed first, so the header is searched in the
                                    // shortened list.
                                    fragment.historyAdapter.removeAt(itemIndex)
                                    @Suppress("UNCHECKED_CAST") val remaining = fragment.historyAdapter.items as List<AppSettings>
                                    val headerIndex = remaining.indexOfFirst {
                                        it.version == 0 && it.startTime == groupDate
                                    }
                                    if (headerIndex != -1) {
                                        fragment.historyAdapter.removeAt(headerIndex)
                                    }
                                    // When nothing is left, the empty-history view replaces the
                                    // search bar and the list.
                                    val leftItems = fragment.historyAdapter.items
                                    if (leftItems.isEmpty()) {
                                        fragment.binding.clSearch.visibility = View.GONE
                                        fragment.binding.recyclerview.visibility = View.GONE
                                        fragment.binding.clHistoryEmpty.visibility = View.VISIBLE
                                    }
                                } else {
                                    // For example, a day count of 3 becomes 2, and the day's
                                    // header stays.
                                    fragment.dateCounts[groupDate] = value - 1
                                    fragment.historyAdapter.removeAt(itemIndex)
                                }
                            }
                            val historyList = fragment.historyList
                            // Every entry with this lastUpdateTime is dropped from historyList,
                            // not only the first.
                            historyList.removeAll { it.lastUpdateTime == targetId }
                        }
                    }
                    1 -> {
                        fragment.selectedTitle = entry.title
                        fragment.selectedUrl = entry.folder
                        val viewModel = fragment.viewModel
                        val selectedTitle = fragment.selectedTitle
                        val selectedUrl = fragment.selectedUrl
                        // Nothing is looked up when either the title or the URL is null or empty.
                        if (!selectedTitle.isNullOrEmpty() && !selectedUrl.isNullOrEmpty()) {
                            viewModel.viewModelScope.launch(Dispatchers.IO) {
                                LoadBookmarksJob(viewModel, selectedTitle, selectedUrl).execute()
                            }
                        }
                    }
                    2 -> {
                        val shortcutHelper = fragment.shortcutHelper
                        // Does nothing when shortcutHelper is null. The menu row appears only when
                        // it was non-null and pinning is supported.
                        shortcutHelper?.requestPinShortcut(entry.folder, (entry.title))
                    }
                    3 -> {
                        // The result given to the lambda is passed on to MultiLambda.stateHandler.
                        NavigationManager.addNavigation(entry.folder, entry.title, entry.subtitle, "") { MultiLambda.stateHandler(it) }
                    }
                }
                // When the menu was opened through LoadHistoryItemTask, this is the same popup
                // that was dismissed at the start of the branch.
                val suggestPopup = fragment.suggestPopup
                suggestPopup?.dismiss()
            }
            else -> {
                popupMenu.dismiss()
                @Suppress("UNCHECKED_CAST")
                val list = owner as List<String>
                // Here position indexes the owner's label list directly, so that list must match
                // the rows the popup shows.
                val selected = list[position]
                val activity = payload as NewsDetailActivity
                // Labels are compared with localized strings. Reload returns early, and a label
                // that is neither reload nor report does nothing beyond dismissing the popup.
                if (selected == activity.getString(R.string.reload)) {
                    activity.loadPage()
                    return
                }
                if (selected == activity.getString(R.string.report)) {
                    val value = activity.lazyBinding.value
                    // Each tap creates a new ReportDialogFragment and shows it on the activity's
                    // support fragment manager.
                    ReportDialogFragment().showDialog(activity.supportFragmentManager)
                }
            }
        }
    }
}
