/*
 * Holds an ItemBinding's LinearLayout root as a row; the binding is not kept.
 */
package app.news.list

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemBinding

class LinearViewHolder(binding: ItemBinding) :
    RecyclerView.ViewHolder(binding.root as LinearLayout)
