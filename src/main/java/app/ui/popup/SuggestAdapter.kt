/*
 * Turns ActionItem entries into rows with a divider, an optional icon and a label. Each row is
 * inflated and its three child views are looked up by id; the first missing one raises an
 * exception that names it. SuggestPopup sets itemWidth before submitting items, and the value
 * fixes each label's width when its holder is created.
 */
package app.ui.popup

import android.content.Context
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseItemAdapter
import app.camera.session.ViewInflater
import app.config.ScreenUtils
import app.databinding.InfoRowBinding
import util.ViewUtils as ViewFinder
import com.ai.king.browser.R

class SuggestAdapter : BaseItemAdapter() {
    /**
     * Read only in onCreateViewHolder, so changing it does not resize rows whose holders already
     * exist.
     */
    var itemWidth: Int = ScreenUtils.dpToPx(82)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Any?) {
        // A null item returns early and leaves the row as it was last bound.
        val actionItem = item as ActionItem? ?: return
        val binding = (holder as SuggestViewHolder).binding

        // The divider is hidden on the first row, so separators appear only between rows.
        if (position == 0) {
            binding.divider.isVisible = false
        } else {
            binding.divider.isVisible = true
        }


        binding.label.setText(actionItem.text)
        // An iconRes of 0 means no icon. The icon is hidden explicitly because a recycled holder
        // may still show an earlier item's icon.
        if (actionItem.iconRes != 0) {
            binding.icon.setImageResource(actionItem.iconRes)
            (binding.icon as AppCompatImageView).isVisible = true
        } else {
            (binding.icon as AppCompatImageView).isVisible = false
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = ViewInflater.inflate(parent, R.layout.info_row, parent, false)
        // id of the child view that is looked up next, reported if it is missing
        var missingId = 2131362452
        val divider = ViewFinder.findChildViewById(2131362452, view)
        if (divider != null) {
            missingId = 2131362728
            val icon = ViewFinder.findChildViewById(2131362728, view) as AppCompatImageView?
            if (icon != null) {
                missingId = 2131363553
                val label = ViewFinder.findChildViewById(2131363553, view) as TextView?
                if (label != null) {
                    val binding = InfoRowBinding(view as RelativeLayout, divider, icon, label, 2)
                    val holder = SuggestViewHolder(binding)
                    // Every label gets the same fixed width, so the rows line up.
                    holder.binding.label.layoutParams.width = itemWidth
                    return holder
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

}
