package app.clean

import android.view.LayoutInflater
import android.view.ViewGroup
import app.apkcache.TrashGroup
import com.ai.king.browser.R
import com.google.android.gms.ads.nativead.NativeAd

/**
 * The junk list's adapter: one header row per found group ([garbageData], the scan's groups) and,
 * for an opened group, one row per file. Checking rows or groups reports the new selection to
 * [callback]; [eventListener] gives the screen to the list's animator.
 */
class ApiClient : GroupedRecyclerAdapter() {

    /** The scan's groups, in the order the scan found them. */
    var garbageData: ArrayList<TrashGroup?> = ArrayList()

    /** The groups as the grouped rows read them. */
    val groups: List<TrashGroup?>?
        get() = garbageData

    /** Told when the checked rows change, to update the clean button and the group's rows. */
    var callback: AdapterCallback? = null

    var eventListener: AnimatorEventListener? = null

    /** Extra rows below the groups (native ad slots); emptied before the list is attached. */
    val items: MutableList<Any?> = ArrayList()

    /** The native ads shown in the list, destroyed when the screen closes. */
    val adRenderers: MutableList<NativeAd> = ArrayList()

    /** The header's check-mark listener reports group checks here. */
    val optionsListener: AdapterCallback?
        get() = callback

    /** The file rows' check marks report to the same listener. */
    val activityHolder: AdapterCallback?
        get() = callback

    /** Whether group [groupIndex] is opened. */
    fun isGroupChecked(groupIndex: Int): Boolean = garbageData.getOrNull(groupIndex)?.expanded == true

    /** Opens or closes group [groupIndex] and redraws the list. */
    fun toggleGroup(groupIndex: Int) {
        val group = garbageData.getOrNull(groupIndex) ?: return
        group.expanded = !group.expanded
        notifyDataSetChanged()
    }

    fun groupCount(): Int = getGroupCount()

    /** The rows group [groupIndex] shows below its header. */
    fun sectionSize(groupIndex: Int): Int = getChildCount(groupIndex)

    override fun getChildCount(groupIndex: Int): Int {
        val group = garbageData.getOrNull(groupIndex) ?: return 0
        return if (group.expanded) group.children?.size ?: 0 else 0
    }

    override fun onCreateGroupViewHolder(parent: ViewGroup): GarbageItemViewHolder =
        GarbageItemViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_garbage_row, parent, false)
        )
}
