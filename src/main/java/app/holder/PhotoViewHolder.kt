package app.holder

import android.util.SparseArray
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A page of the photo viewer; [views] caches the row's child views by id after the first lookup. */
class PhotoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val views = SparseArray<View>()
}
