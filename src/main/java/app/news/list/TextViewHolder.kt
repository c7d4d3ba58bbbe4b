/*
 * Wraps an ItemBinding, using its text view rather than its root as the row view.
 */
package app.news.list

import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemBinding

class TextViewHolder(binding: ItemBinding) : RecyclerView.ViewHolder(binding.text)
