/*
 * Builds the row view holder for the folder list. The public constructor inflates
 * item_bookmark_garbage under the parent and passes the found child views to RowBinding, which is
 * exposed as binding. bindFolderRow looks up each required child in a fixed order and stops at the
 * first missing one.
 */
package app.bookmark

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.camera.session.ViewInflater
import app.databinding.RowBinding
import com.ai.king.browser.R

/**
 * The private primary constructor takes a finished binding, so every holder made through the
 * ViewGroup constructor has all five views resolved.
 */
class FolderViewHolder private constructor(val binding: RowBinding) : RecyclerView.ViewHolder(binding.root) {
    constructor(parent: ViewGroup) : this(bindFolderRow(parent))
}

// Inflates the row layout and binds its child views, failing on any missing view
private fun bindFolderRow(parent: ViewGroup): RowBinding {
    val view = ViewInflater.inflate(parent, R.layout.item_bookmark_garbage, parent, false)
    // id always holds the id being looked up, so the thrown message names the view that failed,
    // for example R.id.title's resource name when the title is missing.
    var id = R.id.thumbnail
    val thumbnail = ViewBindings.findChildViewById<AppCompatImageView>(view, id)
    if (thumbnail != null) {
        id = R.id.iv_start
        val ivStart = ViewBindings.findChildViewById<AppCompatImageView>(view, id)
        if (ivStart != null) {
            id = R.id.title
            val title = ViewBindings.findChildViewById<TextView>(view, id)
            if (title != null) {
                id = R.id.v_child_line
                val vChildLine = ViewBindings.findChildViewById<View>(view, id)
                if (vChildLine != null) {
                    id = R.id.v_root_line
                    val vRootLine = ViewBindings.findChildViewById<View>(view, id)
                    if (vRootLine != null) {
                        // A layout whose root is not a LinearLayout fails here with a
                        // ClassCastException.
                        return RowBinding(view as LinearLayout, thumbnail, ivStart, title, vChildLine, vRootLine)
                    }
                }
            }
        }
    }
    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
}
