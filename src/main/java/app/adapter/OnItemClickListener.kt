package app.adapter

import android.view.View

/**
 * Click on a whole row of a [BaseItemAdapter].
 */
fun interface OnItemClickListener {
    fun onItemClick(adapter: BaseItemAdapter, view: View, position: Int)
}
