/*
 * Holds one Media cell for MediaAdapter. Only the image view takes input: a long press opens the
 * item's popup menu through ItemLongClickListener, and a single click dispatches code 8 to the
 * adapter.
 */
package app.file.category

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import util.ViewUtils
import app.ui.action.DispatchAction
import app.databinding.MediaBinding

class MediaItemViewHolder(val adapter: MediaAdapter, val binding: MediaBinding) :
    RecyclerView.ViewHolder(binding.root) {

    init {
        val ivMedia: View = binding.ivMedia as AppCompatImageView
        ivMedia.setOnLongClickListener(ItemLongClickListener(adapter.activity, adapter, this))
        ViewUtils.setOnSingleClickListener(
            ivMedia,
            DispatchAction(8, adapter, this)
        )


    }
}
