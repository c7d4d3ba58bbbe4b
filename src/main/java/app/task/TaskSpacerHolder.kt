/*
 * Holds a spacer row, using the binding's primary view as its root.
 */
package app.task

import androidx.recyclerview.widget.RecyclerView
import app.databinding.ConstraintPairBinding

internal class TaskSpacerHolder(
    binding: ConstraintPairBinding) : RecyclerView.ViewHolder(binding.primary)
