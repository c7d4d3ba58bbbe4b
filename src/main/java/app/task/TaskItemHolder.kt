/*
 * Holds one app row of the task list. On creation it makes a tap anywhere on the row call
 * ActionCallback with the adapter, this holder, the activity and mode 4.
 */
package app.task

import app.callbacks.ActionCallback
import androidx.recyclerview.widget.RecyclerView
import app.databinding.InfoRowBinding
import util.ViewUtils

internal class TaskItemHolder(
    val adapter: TaskListAdapter, val binding: InfoRowBinding) :
    RecyclerView.ViewHolder(binding.root) {

    init {
        binding.root.let { clickedView ->
            ViewUtils.setClickCallback(
                view = clickedView, callback = ActionCallback(
                    adapter, this,
                    adapter.activity, 4
                )
            )
        }
    }
}
