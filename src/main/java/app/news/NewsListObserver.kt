/*
 * Handles the list fragment's observed values, with the constructor's type choosing how the
 * payload is read. Type 0 takes scroll positions: it tracks pageNo, inserts spaced ad placeholder
 * rows and toggles the scroll-up button. Type 1 takes a NewsPage and either replaces the list
 * after a reload or appends a page, deciding when to fetch more or show the empty and end states.
 * Type 2 and any other value scroll back to the top. It reads and writes the fragment's pageNo,
 * adPosition, isReloading and isLoadingMore; the scroll listener also checks isLoadingMore.
 */
package app.news

import android.view.View
import ads.AdManager
import androidx.lifecycle.lifecycleScope
import app.download.ConstantCountSource as NewsEmptyPlaceholder
import app.download.NewsNoMoreItem
import kotlinx.coroutines.launch
import news.LoadState
import news.NewsPage

class NewsListObserver(
    private val fragment: NewsListFragment,
    private val type: Int,
) : (Any) -> Unit {
    override fun invoke(p1: Any) {
        when (type) {
            0 -> {
                // The list is read with first() and last(), so it must be non-empty; a first value
                // of 0 means the list is at the top.
                val list = p1 as List<Int>
                val isAtTop =
                    if (list.first() == 0) {
                        true
                    } else {
                        false
                    }
                val oldPage = fragment.pageNo
                fragment.pageNo = list.last()

                // A placeholder is added only when pageNo moved forward and a native ad is ready,
                // and only when more than four positions separate the new slot from the last ad.
                // Example: adPosition 3 and pageNo 8 give 9 - 3 = 6, so the placeholder goes at 9
                // and adPosition becomes 9.
                if (fragment.pageNo > oldPage && AdManager.hasNativeAdLoaded()) {
                    val pageNo = fragment.pageNo
                    // When pageNo + 1 equals the item count, the placeholder goes at the end;
                    // otherwise it is inserted just after pageNo.
                    if (fragment.pageNo + 1 == fragment.adapter.itemCount) {
                        if (pageNo + 1 - fragment.adPosition > 4) {
                            fragment.adapter.a(NewsEmptyPlaceholder())
                            fragment.adPosition = pageNo + 1
                        }
                    } else if (pageNo + 1 < fragment.adapter.itemCount) {
                        if (pageNo + 1 - fragment.adPosition > 4) {
                            val adapter = fragment.adapter
                            val position = pageNo + 1
                            val placeholder = NewsEmptyPlaceholder()
                            // A position equal to the size is allowed; anything above the size or
                            // below zero throws before the list is changed.
                            if (position > adapter.d.size || position < 0) {
                                throw IndexOutOfBoundsException("position: $position. size:${adapter.d.size}")
                            }
                            da.g_2.b(adapter)
                            adapter.e().add(position, placeholder)
                            // Only the one inserted row is notified, so the other rows keep their
                            // views.
                            adapter.notifyItemInserted(position)
                            fragment.adPosition = pageNo + 1
                        }
                    }
                }
                val fabUp = fragment.binding.fabUp
                val shouldShow = !isAtTop
                val isVisible = fabUp.visibility == View.VISIBLE
                // Visibility changes only when it differs from the wanted state, so repeated
                // scroll events don't restart the fade.
                if (shouldShow != isVisible) {
                    fabUp.visibility = if (shouldShow) View.VISIBLE else View.GONE
                    if (!isAtTop) {
                        // Showing the button fades it in from transparent over 300 ms; hiding it
                        // is immediate.
                        fabUp.alpha = 0f
                        fabUp.animate().setDuration(300).alpha(1f).start()
                    }
                }
            }

            1 -> {
                val newsPage = p1 as NewsPage
                // A reload result stops the pull-to-refresh spinner and clears the flag before
                // deciding what to show.
                if (fragment.isReloading) {
                    fragment.binding.srlNews.isRefreshing = false
                    fragment.isReloading = false

                    val items = newsPage.items
                    if (items.isNullOrEmpty()) {
                        // Equal pageNo and nextPageNo mark the last page, so an empty reload shows
                        // the empty state. Otherwise the next page is requested unless nextPageNo
                        // is -1.
                        if (newsPage.pageNo == newsPage.nextPageNo) {
                            fragment.showState(LoadState.EMPTY)
                        } else if (newsPage.nextPageNo != -1) {
                            fragment.fetchPage(true)
                        }
                    } else {
                        fragment.showState(LoadState.LIST)
                        val size = newsPage.items.size
                        // insertAdItem may add ad rows. A result larger than the page size means
                        // at least one was added, so the ad refresh is launched after the list is
                        // submitted.
                        val insertAdItem = fragment.insertAdItem(newsPage.items).toMutableList()

                        fragment.adapter?.submitList(insertAdItem)
                        if (insertAdItem.size > size) {
                            fragment.lifecycleScope.launch {
                                NewsListRefreshCoroutine(fragment).invoke()
                            }
                        }
                        // With three or fewer items, another page is fetched right away when
                        // nextPageNo is not -1.
                        if (size <= 3 && newsPage.nextPageNo != -1) {
                            fragment.fetchPage(true)
                        }
                    }
                } else {
                    val items = newsPage.items
                    if (items.isNullOrEmpty()) {
                        // An empty page on load-more shows the empty state if the adapter is
                        // empty. On the last page it adds one end-of-list item, skipped when the
                        // last row already is one. Otherwise it retries only while requestCount is
                        // below 3.
                        val current = fragment.adapter.d
                        if (current.isNullOrEmpty()) {
                            fragment.showState(LoadState.EMPTY)
                        } else if (newsPage.pageNo == newsPage.nextPageNo) {
                            // Last page reached: append the end-of-list item once
                            val lastItem = fragment.adapter?.d?.last()
                            if (lastItem !is NewsNoMoreItem) {
                                fragment.adapter?.a(NewsNoMoreItem())
                            }
                        } else if (newsPage.nextPageNo != -1 && fragment.viewModel.requestCount < 3) {
                            fragment.fetchPage(true)
                        }
                    } else {
                        val current = fragment.adapter.d?.toMutableList()
                        if (current == null || current.isEmpty()) {
                            // Only the first page goes through insertAdItem; later pages are
                            // appended as they are, without ad rows.
                            fragment.adapter?.submitList(fragment.insertAdItem(newsPage.items).toMutableList())
                        } else {
                            val adapter = fragment.adapter
                            val newItems = newsPage.items.toMutableList()
                            if (newItems.isNotEmpty()) {
                                da.g_2.b(adapter)
                                // The size before adding is the start of the inserted range.
                                // Example: 20 rows plus 10 new ones notifies positions 20 to 29.
                                val start = adapter.d.size
                                if (adapter.e().addAll(newItems)) {
                                    adapter.notifyItemRangeInserted(start, newItems.size)
                                }
                            }
                        }
                    }
                    // Cleared on every non-reload path, so the scroll listener can request the
                    // next page again.
                    fragment.isLoadingMore = false
                }
            }

            2 -> {
                // Near the top it jumps straight there. Further down it first jumps to position 3,
                // so the smooth scroll only animates the last few rows.
                if (fragment.pageNo < 3) {
                    fragment.binding.rvNews?.scrollToPosition(0)
                } else {
                    fragment.binding.rvNews?.scrollToPosition(3)
                    fragment.binding.rvNews?.smoothScrollToPosition(0)
                }
            }

            else -> {
                fragment.scrollToTop()
            }
        }
    }
}
