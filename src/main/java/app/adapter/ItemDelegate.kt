package app.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Creates and binds the rows of one view type of a [DelegateAdapter]; implement one create and one
 * bind method.
 */
interface ItemDelegate {

    fun createViewHolder(context: Context, parent: ViewGroup): RecyclerView.ViewHolder = onCreateViewHolder(context, parent)

    fun onCreateViewHolder(context: Context, parent: ViewGroup): RecyclerView.ViewHolder = create(context, parent)

    fun create(context: Context, parent: ViewGroup): RecyclerView.ViewHolder =
        throw IllegalStateException("${javaClass.name} creates no view holder")

    fun bindViewHolder(holder: RecyclerView.ViewHolder, item: Any?) = bind(holder, item)

    fun bind(holder: RecyclerView.ViewHolder, item: Any?) {}
}
