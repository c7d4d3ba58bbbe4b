package app.clean

import android.view.View
import app.apkcache.TrashGroup

/**
 * Clicks on a junk group's header: built with the group and the check listener, a tap on the check
 * mark checks or unchecks the group's rows; built with the adapter and the holder, a tap on the row
 * opens or closes the group.
 */
class SwitchClickListener private constructor(
    private val group: TrashGroup?,
    private val listener: AdapterCallback?,
    private val adapter: ApiClient?,
    private val groupIndex: Int
) : View.OnClickListener {

    constructor(group: TrashGroup, listener: AdapterCallback?, groupIndex: Int) :
        this(group, listener, null, groupIndex)

    constructor(adapter: ApiClient, groupIndex: Int, @Suppress("UNUSED_PARAMETER") holder: GarbageItemViewHolder) :
        this(null, null, adapter, groupIndex)

    override fun onClick(view: View) {
        if (adapter != null) {
            adapter.toggleGroup(groupIndex)
            return
        }
        val group = group ?: return
        // A group with every row checked is unchecked; otherwise all its rows get checked.
        listener?.onGroupChecked(group, groupIndex, group.iconType != 2)
    }
}
