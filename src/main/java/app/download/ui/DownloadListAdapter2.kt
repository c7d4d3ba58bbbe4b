/*
 * Builds and binds list rows for WebsiteItem entries, each showing the item's name and an icon
 * loaded with Glide. onCreateViewHolder inflates the row layout, requires four child views and
 * wraps them with the root in a DownloadItemBinding2 held by an ItemViewHolder. onBindViewHolder
 * then fills that binding from the item data.
 */
package app.download.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.account.WebsiteItem
import app.adapter.BaseItemAdapter
import app.bookmark.ImageLoadListener
import app.camera.session.ViewInflater
import app.config.MediaUtils
import app.databinding.DownloadItemBinding2
import com.ai.king.browser.ui.download.DownloadListActivity
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import kotlin.random.Random as ComparatorHolder
import util.ViewUtils

internal class DownloadListAdapter2(
    private val activity: DownloadListActivity
) : BaseItemAdapter() {

    /** What a row tap acts on: the list screen, which opens the site and closes (ActionCallback mode 1). */
    val itemAction: DownloadListActivity get() = activity

    /**
     * Children are looked up one at a time, and missingId is set to each ID just before its
     * lookup. If a lookup returns null, the thrown exception therefore names the first absent
     * view.
     */
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        val view = ViewInflater.inflate(parent, 2131558720, parent, false)
        // ID reported when a required child view is absent
        var missingId = 2131362561
        val container = ViewUtils.findChildViewById(2131362561, view) as FrameLayout?
        if (container != null) {
            missingId = 2131362728
            val iconView = ViewUtils.findChildViewById(2131362728, view) as ShapeableImageView?
            if (iconView != null) {
                missingId = 2131363528
                val titleView = ViewUtils.findChildViewById(2131363528, view) as TextView?
                if (titleView != null) {
                    missingId = 2131363636
                    val nameView = ViewUtils.findChildViewById(2131363636, view) as TextView?
                    if (nameView != null) {
                        // The layout root must be a RelativeLayout, or this cast throws.
                        val root = view as RelativeLayout
                        val binding = DownloadItemBinding2(root, container, iconView, titleView, nameView, 0)
                        return ItemViewHolder(this, binding)
                    }
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    /**
     * Null data binds nothing. Non-null data must be a WebsiteItem and the holder an
     * ItemViewHolder, or the casts throw.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder, position: Int, itemData: Any?
    ) {
        val item = itemData as WebsiteItem?
        item?.let {
            val itemHolder = holder as ItemViewHolder
            // The placeholder comes from MediaUtils by a random index from 0 to 5, drawn again on
            // every bind.
            val icon = MediaUtils.getIconResId(ComparatorHolder.Default.nextInt(6))
            itemHolder.binding.titleView.text = item.name?.substring(0)
            itemHolder.binding.titleView.visibility = View.GONE
            // Glide shows that placeholder until iconUrl loads and reports the result to an
            // ImageLoadListener made with this holder and mode 1. It also replaces any earlier
            // request on the same view.
            itemHolder.binding.iconView
                .let { iconView ->
                    Glide.with(iconView)
                        .load(item.iconUrl)
                        .placeholder(icon)
                        .listener(@Suppress("UNCHECKED_CAST") (ImageLoadListener(itemHolder, 1) as com.bumptech.glide.request.RequestListener<android.graphics.drawable.Drawable>))
                        .into(iconView)
                }
            itemHolder.binding.nameView.text = item.name
        }
    }
}
