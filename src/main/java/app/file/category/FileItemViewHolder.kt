/*
 * Holds one AppRow view for FileAdapter and wires its clicks once per holder rather than per bind.
 * The more button goes to ActionCallback with code 2. The whole row goes to DispatchAction with
 * code 7, which FileAdapter.onDispatch turns into opening the file.
 */
package app.file.category

import androidx.recyclerview.widget.RecyclerView
import util.ViewUtils
import app.ui.action.DispatchAction
import app.callbacks.ActionCallback
import app.config.ScreenUtils
import app.databinding.AppRowBinding
import androidx.appcompat.widget.AppCompatImageView

class FileItemViewHolder(
    adapter: FileAdapter,
    val binding: AppRowBinding
) :
    RecyclerView.ViewHolder(binding.root) {

    val cornerRadius = ScreenUtils.dpToPx(8)  // 8dp corner radius

    init {
        ViewUtils.setOnSingleClickListener(
            binding.ivMore as AppCompatImageView,
            ActionCallback(adapter.activity, adapter, this, 2)
        )
        ViewUtils.setOnSingleClickListener(
            binding.root,
            DispatchAction(7, adapter, this)
        )
    }
}
