/*
 * Row holder whose action view, when clicked, starts the storage permission request through a type
 * 1 ConfirmClickHandler bound to the adapter's stats.
 */
package app.file.category

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.databinding.FooterBinding
import util.ViewUtils

class FileViewHolder(adapter: SummaryAdapter, val binding: FooterBinding) :
    RecyclerView.ViewHolder(binding.root) {
    init {
        ViewUtils.setOnClick(binding.actionView as LinearLayout, ConfirmClickHandler(1, adapter.stats, this))
    }
}
