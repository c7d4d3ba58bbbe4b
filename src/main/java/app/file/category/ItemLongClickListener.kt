package app.file.category

import android.view.View
import com.ai.king.browser.ui.file.FileCategoryActivity
import app.filetype.FileType

class ItemLongClickListener(
    private val f: FileCategoryActivity,
    private val adapter: MediaAdapter,
    private val holder: MediaItemViewHolder
) :
    View.OnLongClickListener {
    override fun onLongClick(view: View?): Boolean {
        // The position is read when the click happens, so it reflects the current layout.
        // Returning true consumes the long click.
        var pos = holder.getLayoutPosition()
        var item = adapter.items[pos] as FileType
        f.showPopupMenu(item, view!!)

        return true
    }
}
