/*
 * Binds category rows for RecommendWebsitesActivity and highlights the row whose id equals
 * selectedId. CategoryListObserver sets selectedId before submitting a list, and
 * CategoryViewHolder changes it on a tap and rebinds everything, so the highlight follows
 * whichever ran last.
 */
package app.recommend.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.bookmark.ImageLoadListener
import app.util.Dimens as MediaUtils
import app.databinding.CategoryRowBinding as RowBinding
import app.util.Dimens
import com.ai.king.browser.ui.recommend.RecommendWebsitesActivity
import com.ai.king.browser.ui.recommend.model.WebSiteCategory
import com.bumptech.glide.Glide
import com.chad.library.adapter4.BaseQuickAdapter

/**
 * Category adapter
 *
 */
class CategoryAdapter
/**
 * Category adapter
 *
 * @param activity           [RecommendWebsitesActivity]
 */
    (val activity: RecommendWebsitesActivity) : BaseQuickAdapter<WebSiteCategory, RecyclerView.ViewHolder>() {
    // Starts at 0, which also matches any category with a null id, because binding maps a null id
    // to 0.
    var selectedId = 0L
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, p: Int, any: WebSiteCategory?) {
        if (any != null) {
            // The cast holds because onCreateViewHolder only ever creates CategoryViewHolder.
            val viewHolder = holder as CategoryViewHolder
            val binding = viewHolder.binding
            val category = any as WebSiteCategory
            binding.tvName.text = category.name
            val size: Int = MediaUtils.toPx(Dimens.dp(6))
            val name = binding.tvIcon as TextView
            name.text = category.name?.substring(0)
            name.visibility = View.GONE
            val imageView = binding.ivIcon
            Glide.with(imageView).load(category.icon).m(size)
                .A(ImageLoadListener(viewHolder, 3)).into(imageView)
            val id = category.id ?: 0L
            val tv = binding.tvName
            val layout = binding.llContainer
            // Both selected states are written on every bind because holders are recycled;
            // skipping the false case would carry an old highlight to another category.
            if (selectedId == id) {
                layout.isSelected = true
                tv.isSelected = true
            } else {
                layout.isSelected = false
                tv.isSelected = false
            }
            // Only position 0 gets a start margin: position 0 gets (dp16, 0, dp8, 0), position 3
            // gets (0, 0, dp8, 0).
            if (p == 0) {
                val lp = layout.layoutParams as ViewGroup.MarginLayoutParams
                lp.setMargins(activity.dp16, 0, activity.dp8, 0)
            } else {
                val lp = layout.layoutParams as ViewGroup.MarginLayoutParams
                lp.setMargins(0, 0, activity.dp8, 0)
            }
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = RowBinding.inflate(inflater, parent, false)
        return CategoryViewHolder(this, binding)
    }
}
