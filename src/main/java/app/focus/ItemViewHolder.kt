/*
 * Inflates one icon-and-label row into a FooterBinding and holds it for the adapter.
 */
package app.focus

import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.camera.session.ViewInflater
import app.databinding.FooterBinding
import util.ViewUtils

class ItemViewHolder private constructor(
    val binding: FooterBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Inflation runs before the superclass constructor, because binding.root is needed to build
     * the holder.
     */
    constructor(group: ViewGroup) : this(inflate(group))

    companion object {
        // 加载条目布局并绑定视图，缺少视图时抛出异常
        private fun inflate(group: ViewGroup): FooterBinding {
            val view = ViewInflater.inflate(group, 2131558722, group, false)
            // Required views are looked up in turn, and id tracks the one being looked for. A
            // missing icon therefore reports the first id in the NullPointerException, and a
            // missing label reports the second.
            var id = 2131362801
            val icon = ViewUtils.findChildViewById(2131362801, view) as AppCompatImageView?
            if (icon != null) {
                id = 2131363475
                val label = ViewUtils.findChildViewById(2131363475, view) as TextView?
                if (label != null) {
                    return FooterBinding(view as ConstraintLayout, icon, label, 1)
                }
            }
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
        }
    }
}
