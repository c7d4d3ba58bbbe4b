package app.clean

import app.apkcache.TrashGroup
import app.util.array.ArrayUtils
import com.ai.king.browser.ui.garbage.ui.GarbageActivity

/**
 * The junk screen's answer to check changes in its list: the groups' checked sizes are counted
 * again and the clean summary (size, unit, the changed group's rows) is updated.
 */
class AdapterCallback(private val adapter: ApiClient, private val activity: GarbageActivity) {

    /** Rows of group [groupIndex] were checked or unchecked. */
    fun onSelectionChanged(groupIndex: Int) {
        var checked = 0L
        for (group in adapter.garbageData) {
            group ?: continue
            group.recount()
            checked += group.selectedBytes
        }
        val key = ArrayUtils.toScanKey(checked, true)
        ChooseTrashSizeReference(activity, 0).invoke(groupIndex, 0, ArrayUtils.toDisplay(key), key.suffix)
    }

    /** All rows of [group] (at [groupIndex]) were checked or unchecked together. */
    fun onGroupChecked(group: TrashGroup, groupIndex: Int, checked: Boolean) {
        group.items?.forEach { it?.checked = checked }
        onSelectionChanged(groupIndex)
    }
}
