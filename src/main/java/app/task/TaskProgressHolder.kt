/*
 * Holds the storage header row's binding and the adapter whose counts it displays.
 */
package app.task

import androidx.recyclerview.widget.RecyclerView
import app.databinding.TaskProgressBinding

internal class TaskProgressHolder(
    val adapter: TaskListAdapter, val binding: TaskProgressBinding
) : RecyclerView.ViewHolder(binding.root)
