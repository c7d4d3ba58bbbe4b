/*
 * Holds the views of one trash list row. Each view is looked up by id once, when the holder is
 * built, so binding code can reuse it.
 */
package app.clean

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ai.king.browser.R
import com.google.android.material.imageview.ShapeableImageView

class GarbageItemViewHolder(itemView: View) : BaseTrashViewHolder(itemView) {
    /**
     * Each lookup expects its id in the inflated row layout. A missing id gives null for a
     * non-null property, which throws when the holder is built.
     */
    val rowLayout: ConstraintLayout = itemView.findViewById(R.id.layout_item)
    val groupHeader: View = itemView.findViewById(R.id.view_group_header)
    val groupDivider: View = itemView.findViewById(R.id.view_group_divider)
    val contentLayout: ConstraintLayout = itemView.findViewById(R.id.layout_item_content)
    val sizeText: TextView = itemView.findViewById(R.id.tv_size)
    val nameText: TextView = itemView.findViewById(R.id.tv_name)
    val thumbImage: AppCompatImageView = itemView.findViewById(R.id.iv_thumb)
    val iconImage: ShapeableImageView = itemView.findViewById(R.id.iv_icon)
    val selectionMark: View = itemView.findViewById(R.id.iv_selected_mark)

    companion object {
        const val DEFAULT_TYPE = 0
    }
}
