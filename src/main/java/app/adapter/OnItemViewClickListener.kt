package app.adapter

import android.view.View

/**
 * Click on one child view of a row of a [BaseItemAdapter], registered by the child's view id.
 */
fun interface OnItemViewClickListener {
    fun onItemClick(adapter: BaseItemAdapter, view: View, position: Int)
}
