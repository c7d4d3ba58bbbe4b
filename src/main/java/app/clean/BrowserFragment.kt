/*
 * Holds one junk file row's views, each found by id once when the holder is built, so binding
 * reads fields instead of searching the row.
 */
package app.clean

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ai.king.browser.R

/** A file row of the junk list (item_browser_layout): icon, name, size, note, check mark. */
class BrowserFragment(itemView: View) : BaseTrashViewHolder(itemView) {
    val iconImage: ImageView = itemView.findViewById(R.id.iv_browser_icon)
    val titleText: TextView = itemView.findViewById(R.id.tv_browser_title)
    val subtitleText: TextView = itemView.findViewById(R.id.tv_browser_subtitle)
    val sizeText: TextView = itemView.findViewById(R.id.tv_browser_size)
    /**
     * Its selected state mirrors the child's checked flag; ChildCheckClickListener flips both
     * together on a tap.
     */
    val checkImage: ImageView = itemView.findViewById(R.id.iv_browser_check)
    val actionView: View = itemView.findViewById(R.id.browser_action)
    val dividerView: View = itemView.findViewById(R.id.browser_divider)
}
