/*
 * Acts as a zero-argument callback for a SearchFragment, and the integer mode picks what one call
 * does. Mode 0 clears the stored history and resets the fragment's views. Mode 1 builds a
 * HistoryAdapter wired to the fragment's listeners. Any other mode builds a helper for the
 * fragment's activity.
 */
package app.browser.history

import android.view.View

import util.AppScope
import app.config.ShortcutHelper as DbHelper

import java.util.ArrayList

import bookmark.ChildClickListener
import extension.AdapterExtensions
import app.bookmark.ItemClickListener
import app.coroutine.CoroutineLauncher as TaskLauncher

class ActionSupplier(val owner: SearchFragment, val mode: Int) : () -> Any?
{

    override fun invoke(): Any? = when (mode)
    {
        0 -> // clears the search history
        {
            owner.apply {
                val model = viewModel
                // The clear job is launched and the code does not wait for it, so the in-memory
                // list and adapter are emptied straight away.
                TaskLauncher.launch(AppScope, null, ClearHistoryJob(model, null), 3)
                historyList.clear()
                historyAdapter.submitList(null)
                // Hides the list and both search panels and shows the empty-history panel, so only
                // that panel stays visible.
                binding().recyclerview.visibility = View.GONE
                binding().clHistoryEmpty.visibility = View.VISIBLE
                binding().clSearch.visibility = View.GONE
                binding().clSearchEmpty.visibility = View.GONE
            }
            Unit
        }

        1 -> // creates the history adapter
        {
            val adapter = HistoryAdapter(ArrayList())
            adapter.itemClickListener = ItemClickListener(owner, 1)
            AdapterExtensions.addListener(adapter, ChildClickListener(owner, 1))
            adapter
        }

        else -> // creates a DbHelper for the hosting activity
        {
            // Returns null when the fragment has no activity, for example when it is not attached.
            owner.activity?.let { DbHelper(it) }
        }
    }
}
