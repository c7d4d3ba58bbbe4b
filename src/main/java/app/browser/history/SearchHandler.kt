/*
 * Handles search screen events for a SearchFragment, and mode decides what each call does. Modes 0
 * to 2 act on clicks: clear focus, clear the text, or submit the query and open it in a new
 * screen. Mode 3 shows the loaded search history or the empty panel. Other modes get a lookup
 * result: an empty result saves the fragment's pending bookmark, and a non-empty one shows a
 * toast. invoke sends the single argument to the matching method by mode.
 */
package app.browser.history

import android.view.View

import com.ai.king.browser.R
import com.bumptech.glide.d_2


import app.work.constraints2.AppContext
import app.bookmark.BookmarkFolderDefaults
import app.bookmark.BookmarkType
import callback.Callbacks
import clock.TimeProvider
import kotlinx.coroutines.Dispatchers as CoroutineContexts
import app.download.BookmarkEntity
import app.download.AppSettings
import app.workdb.ActivityNavigator
import app.screenshot.TabManager
import app.coroutine.CoroutineLauncher as TaskLauncher
import util.ToastUtil

class SearchHandler(val owner: SearchFragment, val mode: Int) : (Any?) -> Unit
{

    fun onClick(view: View?)
    {
        owner.apply {
            when (mode)
            {
                0 -> binding().edtSearch.clearFocus()
                1 -> binding().edtSearch.text?.clear()
                else -> {
                    val query = binding().edtSearch.text.toString()
                    // A blank query, even whitespace only, shows a toast and ends the method
                    // before any tab or screen change.
                    if (query.isBlank())
                    {
                        ToastUtil.show(R.string.invalid_input)
                        return@apply
                    }
                    // Selects tab 0 before the query is opened.
                    TabManager.selectTab(0, "")
                    activity?.let {
                        ActivityNavigator.open(it, query, null, 4)
                        // Finishing after navigation takes the search screen off the back stack.
                        // Nothing happens if the fragment has no activity.
                        it.finish()
                    }
                }
            }
        }
    }

    fun onResultsLoaded(results: List<Any?>?)
    {
        owner.apply {
            when (mode)
            {
                3 -> // search history loaded
                {
                    if (results.isNullOrEmpty())
                    {
                        binding().clSearch.visibility = View.GONE
                        binding().recyclerview.visibility = View.GONE
                        binding().clHistoryEmpty.visibility = View.VISIBLE
                    } else
                    {
                        binding().clSearch.visibility = View.VISIBLE
                        historyList.clear()
                        // The list is copied into historyList. Elements that are not AppSettings
                        // are not checked here.
                        historyList.addAll(results as List<AppSettings>)
                        binding().recyclerview.visibility = View.VISIBLE
                        binding().clHistoryEmpty.visibility = View.GONE
                        // updateImageCount is reached only for a non-empty history result.
                        updateImageCount(results)
                    }
                }

                else -> // empty result: add the pending bookmark, otherwise show a message
                {
                    if (results.isNullOrEmpty())
                    {
                        // A bookmark is saved only when both the pending URL and the pending name
                        // are non-empty.
                        if (!bookmarkUrl.isNullOrEmpty() && !bookmarkName.isNullOrEmpty())
                        {
                            val model = viewModel
                            val name = bookmarkName!!
                            val url = bookmarkUrl!!
                            val callback = Callbacks.DEFAULT
                            // The new bookmark's id is the current time in seconds.
                            val id = TimeProvider.nowSeconds()
                            val color = BookmarkFolderDefaults.folderColor(AppContext.application())
                            val entity = BookmarkEntity(
                                id,
                                BookmarkType.URL,
                                name,
                                url,
                                color,
                                "0",
                                java.util.UUID.randomUUID().toString(),
                                AppContext.now(),
                            )
                            // The add job runs on the IO dispatcher and its caller does not wait
                            // for it.
                            TaskLauncher.launch(
                                d_2.L(model),
                                CoroutineContexts.IO,
                                AddBookmarkJob(model, entity, callback, null),
                                2
                            )
                        }
                    } else
                    {
                        ToastUtil.show(R.string.no_images_left)
                    }
                }
            }
        }
    }

    override fun invoke(p1: Any?)
    {
        // Modes 0 to 2 need a View argument, and every other mode needs a List. An argument of the
        // wrong type throws ClassCastException.
        when (mode)
        {
            0, 1, 2 -> onClick(p1 as View?)
            3 -> onResultsLoaded(p1 as List<Any?>?)
            else -> onResultsLoaded(p1 as List<Any?>?)
        }
    }
}
