package app.clean

import android.view.View
import app.apkcache.TrashGroup
import app.apkcache.TrashItem

/** The check mark of a junk file row: checks or unchecks [child] and reports the change. */
class ChildCheckClickListener(
    private val group: TrashGroup,
    private val holder: BrowserFragment,
    private val child: TrashItem,
    private val listener: AdapterCallback?,
    private val groupIndex: Int,
    @Suppress("UNUSED_PARAMETER") childIndex: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        child.checked = !child.checked
        holder.checkImage.isSelected = child.checked
        group.recount()
        listener?.onSelectionChanged(groupIndex)
    }
}
