/*
 * RecyclerView adapter for the tab switcher: position 0 gets a placeholder row and every other
 * position gets a TabViewHolder that shows a tab's title and thumbnail. The bound entry is stored
 * on the holder so that swipe handling can compare it with selectedItem, whose row is raised to
 * the activity's selected elevation. Thumbnails come from the new-tab bitmap, from the entry's own
 * bitmap in private mode, or from a shot file decoded once into the activity's cache.
 */
package app.ui.switchtab

import android.content.Context
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseItemAdapter
import app.config.ScreenUtils
import app.databinding.LinearViewBinding
import app.databinding.RowBinding
import app.screenshot.ShotEntry
import com.ai.king.browser.R
import java.io.File
import java.util.Objects

class TabAdapter(val activity: SwitchTabActivityImpl) : BaseItemAdapter() {
    /**
     * Entry currently being swiped; TabSwipeCallback sets and clears it, and ClearSelectionAction
     * clears it.
     */
    var selectedItem: ShotEntry? = null
    override fun getItemViewType(position: Int, item: MutableList<Any?>): Int = if (position==0) 0 else 1

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        item: Any?,
    ) {
        // Null entries and placeholder holders bind nothing.
        val tab = item as ShotEntry? ?: return
        if (holder !is TabViewHolder) return
        val b = holder.binding

        holder.item = tab
        b.title.text = tab.title

        // Rebinding during a swipe keeps the raised elevation, and every other row goes back to 1
        // dp.
        if (tab == holder.adapter.selectedItem) {
            holder.itemView.elevation = holder.adapter.activity.selectedElevation
        } else {
            holder.itemView.elevation = ScreenUtils.dpToPx(1).toFloat()
        }

        // -5 is the id of the new-tab entry
        if (tab.shotId == -5) {
            b.badge.setImageBitmap(activity.newTabBitmap)
        } else {
            // In private mode the thumbnail comes from the entry itself rather than from a file.
            if (activity.inPrivateMode) {
                b.badge.setImageBitmap(tab.thumbnail)
            } else {
                val shotFile = File(tab.buildShotPath())
                if (shotFile.exists()) {
                    // The cache is keyed by absolute path, so each shot file is decoded only once
                    // while the cache holds it.
                    if (activity.thumbnailCache[shotFile.absolutePath] == null) {
                        val bitmap = BitmapFactory.decodeFile(shotFile.absolutePath)
                        activity.thumbnailCache[shotFile.absolutePath] = bitmap
                        Objects.toString(bitmap)
                        b.badge.setImageBitmap(bitmap)
                    } else {
                        Objects.toString(activity.thumbnailCache[shotFile.absolutePath])
                        b.badge.setImageBitmap(activity.thumbnailCache[shotFile.absolutePath])
                    }
                } else {
                    // Falls back to a placeholder drawable when no shot file exists.
                    b.badge.setImageResource(R.drawable.dummy_thumb)
                }
            }
        }
    }


    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        if (viewType == 0) {
            val binding = LinearViewBinding.inflate(
                LayoutInflater.from(context), parent, false
            )
            return PlaceholderViewHolder(binding)
        } else {
            val view = LayoutInflater.from(context).inflate(R.layout.row, parent, false)
            return TabViewHolder(this, RowBinding.bind(view))
        }
    }
}
