package app.adapter

import android.content.Context
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView adapter over a list of items: subclasses create and bind the rows, the adapter keeps
 * the list and reports row and child-view clicks to the listeners.
 */
open class BaseItemAdapter(items: List<Any?> = ArrayList()) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: MutableList<Any?> = ArrayList(items)
        private set

    var itemClickListener: OnItemClickListener? = null

    var onItemClickListener: OnItemClickListener? by this::itemClickListener

    /** Child-view click listeners by view id. */
    var mOnItemViewClickListener: SparseArray<OnItemViewClickListener>? = null

    private var attachedContext: Context? = null

    /** The context of the RecyclerView the adapter is attached to. */
    @get:JvmName("context")
    val context: Context
        get() = attachedContext ?: throw IllegalStateException("Adapter is not attached yet")

    fun getContext(): Context = context

    fun getItem(position: Int): Any? = items.getOrNull(position)

    fun currentItems(): MutableList<Any?> = items

    /**
     * Replaces the items; null empties the list. A given ArrayList is kept itself, so that what
     * its owner later adds or removes shows after a notify (the tab switcher's rows work so).
     */
    open fun submitList(list: List<*>?) {
        @Suppress("UNCHECKED_CAST")
        items = list as? ArrayList<Any?> ?: ArrayList(list.orEmpty())
        notifyDataSetChanged()
    }

    /** Rebinds the row at [position] when it is inside [list]. */
    fun refreshItem(position: Int, list: List<*>) {
        if (position in list.indices && position < itemCount) notifyItemChanged(position)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = getItemViewType(position, items)

    open fun getItemViewType(position: Int, list: MutableList<Any?>): Int = 0

    open fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        createViewHolder(context, parent, viewType)

    open fun createViewHolder(context: Context, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        throw IllegalStateException("${javaClass.name} creates no view holder")

    open fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Any?) =
        bindViewHolder(holder, position, item)

    open fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Any?) = bindItem(holder, position, item)

    open fun bindItem(holder: RecyclerView.ViewHolder, position: Int, item: Any?) {}

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        attachedContext = recyclerView.context
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        attachedContext = parent.context
        val holder = onCreateViewHolder(parent.context, parent, viewType)
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(ItemClickListener(holder, this, 0))
        }
        mOnItemViewClickListener?.let { listeners ->
            for (i in 0 until listeners.size()) {
                holder.itemView.findViewById<View>(listeners.keyAt(i))?.setOnClickListener(ItemClickListener(holder, this, 1))
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        onBindViewHolder(holder, position, getItem(position))
    }
}
