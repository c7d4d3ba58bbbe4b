package androidx.appcompat.widget

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.bookmark.BookmarkSearchFragment
import app.bookmark2.BookmarkSearch
import app.bookmark2.BookmarkViewModel
import app.browser.history.SearchFragment
import app.config.KvStore
import app.config.MediaUtils
import app.databinding.DownloadListBinding
import app.download.ui.DownloadListViewModel
import app.home.PageSearchBase
import app.screenshot.TabManager
import com.ai.king.browser.ui.bookmarkhistory.bookmark.CreateBookmarkFolderActivity
import com.ai.king.browser.ui.download.DownloadListActivity
import com.ai.king.browser.ui.search.widget.SearchInputBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Text watcher of the search and name fields; [kind] picks what typing does for [owner]. */
class u2_2(private val owner: Any, private val kind: Int) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        val text = s?.toString() ?: ""
        when (kind) {
            // Bookmarks: searches bookmarks for the text; cleared text shows the current folder again.
            1 -> {
                val fragment = owner as BookmarkSearchFragment
                val focused = fragment.binding.etSearch.hasFocus()
                fragment.binding.tvCancel.isVisible = focused && text.isEmpty()
                fragment.binding.ivDelete.isVisible = focused && text.isNotEmpty()
                val viewModel = ViewModelProvider(fragment)[BookmarkViewModel::class.java]
                if (text.isEmpty()) {
                    viewModel.loadFolder(fragment.currentParentId)
                } else {
                    viewModel.job?.cancel(null)
                    viewModel.job = viewModel.viewModelScope.launch(Dispatchers.IO) { BookmarkSearch(text, viewModel).run() }
                }
            }
            // New bookmark folder: saving needs a name.
            2 -> (owner as CreateBookmarkFolderActivity).binding.btnSave.isEnabled = text.isNotBlank()
            // History: lists the entries whose title or url holds the text.
            3 -> {
                val fragment = owner as SearchFragment
                val focused = fragment.binding.etSearch.hasFocus()
                fragment.binding.tvCancel.isVisible = focused && text.isEmpty()
                fragment.binding.ivDelete.isVisible = focused && text.isNotEmpty()
                val found = if (text.isEmpty()) fragment.historyList
                else fragment.historyList.filter { it.title.contains(text, true) || it.folder.contains(text, true) }
                SearchFragment.submitGroupedHistory(fragment, found)
            }
            // Downloads: filters the list, and the adapter marks the keyword in the titles.
            4 -> {
                val activity = owner as DownloadListActivity
                activity.searchKeyword = text
                (activity.requireBinding() as DownloadListBinding).ivDelete.visibility =
                    if (text.isEmpty()) View.GONE else View.VISIBLE
                val viewModel = activity.viewModel
                viewModel.resultLiveData.value = DownloadListViewModel.filterItems(viewModel, text)
            }
            // Test screen: keeps the typed GDPR test id.
            6 -> KvStore.put(text, "TEST_GDPR_ID")
            // Search bar: cancel for empty text, go for a url, search otherwise; the callback hears the text.
            7 -> {
                val bar = owner as SearchInputBar
                bar.setAction(if (text.isEmpty()) 0 else if (MediaUtils.isValidUrl(text)) 1 else 2)
                bar.searchCallback?.onTextChanged(text)
            }
            // Find in page: highlights the matches of the text in the current page.
            8 -> {
                val bar = owner as PageSearchBase
                if (bar.action == null) return
                val webView = TabManager.browser?.webView ?: return
                if (text.isEmpty()) {
                    webView.clearMatches()
                    bar.setPageCounter(0, 0)
                } else {
                    webView.findAllAsync(text)
                }
            }
        }
    }
}
