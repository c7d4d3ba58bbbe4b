package extension

import android.util.SparseArray
import app.adapter.BaseItemAdapter
import app.adapter.OnItemViewClickListener
import bookmark.ChildClickListener

/** Registration of a row child's click listener on a [BaseItemAdapter]. */
object AdapterExtensions {

    /** Registers [listener] for its child view id in every row the adapter creates. */
    @JvmStatic
    fun addListener(adapter: BaseItemAdapter, listener: ChildClickListener) {
        val listeners = adapter.mOnItemViewClickListener
            ?: SparseArray<OnItemViewClickListener>().also { adapter.mOnItemViewClickListener = it }
        listeners.put(listener.viewId, listener)
    }
}
