/*
 * Holds the full set of download rows in items and returns filtered copies for search. A row's
 * value of 0 marks a header, 1 marks a ReaderSettings entry, and any other value is kept unchanged
 * by the filter.
 */
package app.download.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.download.IntProvider
import app.download.ReaderSettings

class DownloadListViewModel : ViewModel() {
    val items = ArrayList<IntProvider>()
    val query: String = ""
    @JvmField
    val resultLiveData = MutableLiveData<ArrayList<IntProvider>>()
    @JvmField
    val statusLiveData = MutableLiveData<Any>()

    /** The rows whose file name contains [query] (see the companion's filterItems). */
    fun filterItems(query: String): ArrayList<IntProvider> = filterItems(this, query)

    companion object {
        fun filterItems(
            viewModel: DownloadListViewModel,
            query: String
        ): ArrayList<IntProvider> {
            val source = viewModel.items
            // An empty query returns a copy of every row. Otherwise an entry is kept when its
            // subtitle contains the query, matched case-sensitively, and a header survives only if
            // some kept row follows it. For example, query "mp" on [header, a.mp4, header, b.txt]
            // first gives header, a.mp4, header; the trailing header is then dropped, leaving
            // [header, a.mp4].
            val filtered = if (query.isEmpty()) {
                source
            } else {
                val list = ArrayList<IntProvider>()
                for (item in source) {
                    when (item.value) {
                        0 -> {
                            // A header directly following another header replaces it
                            if (list.size > 0 && list[list.size - 1].value == 0) {
                                list.removeLast()
                            }
                            list.add(item)
                        }

                        1 -> {
                            val title = (item as ReaderSettings).subtitle
                            if (title.contains(query, false)) {
                                list.add(item)
                            }
                        }

                        else -> {
                            list.add(item)
                        }
                    }
                }
                // Drop headers left without entries at the end
                while (list.size > 0 && list[list.size - 1].value == 0) {
                    list.removeAt(list.size - 1)
                }
                list
            }
            // The result is always a new ArrayList, so callers can change it without touching
            // items.
            return ArrayList(filtered)
        }
    }
}
