/*
 * Handles the bookmark search bar. With invokeTag 0 to 2, the argument is a clicked view, and the
 * handler clears focus, clears the text or runs a web search. With any other tag, the argument is
 * a BookmarkList state, and the handler refreshes the fragment's list and empty views. Because it
 * is a Function1, an instance can be passed wherever a one-argument lambda is expected.
 */
package app.bookmark

import app.bookmark.BookmarkSearchFragment as BookmarkFragment
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.workdb.ActivityNavigator
import app.navigation.NavigationManager
import app.screenshot.TabManager
import util.showToast
import com.ai.king.browser.R
import app.bookmark.BookmarkList as AnimatorStartListener

class SearchClickHandler(
    private val fragment: BookmarkFragment,
    private val invokeTag: Int,
) : Function1<Any?, Unit> {

    fun onClick(view: View?) {
        when (invokeTag) {
            0 -> {
                fragment.binding.etSearch.clearFocus()
            }
            1 -> {
                fragment.binding.etSearch.text?.clear()
            }
            else -> {
                // Blank or whitespace-only input shows a toast and leaves the screen open.
                val text = fragment.binding.etSearch.text.toString()
                if (text.isBlank()) {
                    showToast(R.string.please_enter_search_words)
                    return
                }
                // Adds a new web tab before navigating to the search, and finish then closes the
                // hosting activity.
                TabManager.addWebTab(0, "")
                fragment.activity?.let {
                    ActivityNavigator.navigateToSearch(it, text, null, 3)
                    it.finish()
                }
            }
        }
    }

    override fun invoke(p: Any?) {
        when (invokeTag) {
            0, 1, 2 -> onClick(p as View?)
            else -> onSearchState(p as AnimatorStartListener)
        }
    }

    private fun onSearchState(p: AnimatorStartListener) {
        val result = p.bookmarks
        val host = fragment
        // While searching, rows are built with the second BookmarkItem argument set to true, and
        // the search-empty view shows only when there are no matches. Outside search, an empty
        // result is handled by updateEmptyState instead.
        if (p.searching) {
            host.binding.clSearch.isVisible = true
            host.binding.recyclerview.isVisible = true
            host.binding.clBookmarkEmpty.isGone = true
            host.binding.clSearchEmpty.isVisible = result.isEmpty()
            host.adapter.submitList(
                result.map {
                    BookmarkItem(it, true).apply {
                        // Each row is flagged when NavigationManager already holds its URL.
                        quickLink = NavigationManager.containsUrl(it.url)
                    }
                }
            )
        } else {
            if (result.isEmpty()) {
                host.updateEmptyState()
            } else {
                host.binding.clBookmarkEmpty.isGone = true
                host.binding.clSearchEmpty.isGone = true
                host.binding.clSearch.isVisible = true
                host.binding.recyclerview.isVisible = true
            }
            host.adapter.submitList(
                result.map {
                    BookmarkItem(it).apply {
                        quickLink = NavigationManager.containsUrl(it.url)
                    }
                }
            )
        }
    }
}
