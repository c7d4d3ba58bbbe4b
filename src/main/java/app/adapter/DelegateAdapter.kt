/*
 * Picks the row builder per view type: callback maps a position to a view type, addDelegate
 * registers the ItemDelegate for that type, and creating and binding both look the delegate up in
 * one SparseArray.
 */
package app.adapter

import android.content.Context
import android.util.SparseArray
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Adapter whose rows come from one [ItemDelegate] per view type; the view type of each item comes
 * from [callback].
 */
open class DelegateAdapter(items: List<Any?> = ArrayList()) : BaseItemAdapter(items) {

    private val delegates = SparseArray<ItemDelegate>()

    var callback: Mapper? = null

    /**
     * multiCallback, handlerSet and activityRef are further names for callback; setting any of
     * them replaces the one mapper.
     */
    var multiCallback: Mapper? by this::callback

    var handlerSet: Mapper? by this::callback

    var activityRef: Mapper? by this::callback

    fun addDelegate(viewType: Int, delegate: ItemDelegate) {
        delegates.put(viewType, delegate)
    }

    private fun delegateFor(viewType: Int): ItemDelegate =
        delegates.get(viewType) ?: throw IllegalStateException("No delegate for view type $viewType")

    /**
     * Without a mapper every row is type 0, so a delegate must be registered under 0.
     */
    override fun getItemViewType(position: Int, list: MutableList<Any?>): Int =
        callback?.getItemType(position, list) ?: 0

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        delegateFor(viewType).createViewHolder(context, parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Any?) {
        delegateFor(getItemViewType(position)).bindViewHolder(holder, item)
    }
}
