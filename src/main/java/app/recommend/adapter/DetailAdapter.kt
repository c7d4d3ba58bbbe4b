/*
 * Feeds the detail list of RecommendWebsitesActivity from mixed IntProvider items, using each
 * item's value as its view type. Value 0 makes an AddWebsiteViewHolder bound as WebSiteDetail,
 * value 1 a SiteViewHolder bound as JsBridge, and any other value a SpacerViewHolder sized by
 * listHeight, which DetailListObserver sets before each submitList. Binding casts the holder by
 * the item's class, so each item's value must match this pairing or the cast fails.
 */
package app.recommend.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.bookmark.ImageLoadListener
import app.util.Dimens as MediaUtils
import app.databinding.SiteRowBinding as AppRowBinding
import app.databinding.SpaceRowBinding as LinearViewBinding
import app.databinding.TextRowBinding
import app.download.FixedIntProvider
import app.download.IntProvider
import app.navigation.NavigationManager
import app.util.Dimens
import com.ai.king.browser.R
import com.ai.king.browser.ui.recommend.RecommendWebsitesActivity
import com.ai.king.browser.ui.recommend.model.WebSiteDetail
import com.bumptech.glide.Glide
import com.chad.library.adapter4.BaseQuickAdapter

/**
 * Detail adapter
 *
 */
class DetailAdapter
/**
 * Detail Adapter
 *
 * @param activity           [RecommendWebsitesActivity]
 */
    (val activity: RecommendWebsitesActivity) : BaseQuickAdapter<IntProvider, RecyclerView.ViewHolder>() {
    // Spacer height in pixels; 0 until DetailListObserver sets it.
    var listHeight = 0

    // The type comes straight from the item, so onCreateViewHolder chooses the holder from the
    // value alone.
    override fun getItemViewType(p: Int, list: List<IntProvider>): Int {
        return list[p].value
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, p: Int, any: IntProvider?) {
        if (any != null) {
            when (any) {
                is WebSiteDetail -> {
                    holder as AddWebsiteViewHolder
                    val webSiteDetail = any as WebSiteDetail
                    val adapter = holder.adapter
                    val binding = holder.binding
                    // The first two items after a header (value 1) get no top margin, later ones
                    // get dp10 on top. Example: a header at 3 gives items 4 and 5 (dp5, 0, dp5, 0)
                    // and item 6 (dp5, dp10, dp5, 0). Checking p first keeps the index from going
                    // below 0.
                    if (p >= 1 && adapter.items[p - 1].value == 1) {
                        val lp = binding.llContainer.layoutParams as ViewGroup.MarginLayoutParams
                        val m = adapter.activity.dp5
                        lp.setMargins(m, 0, m, 0)
                    } else if (p >= 2 && adapter.items[p - 2].value == 1) {
                        val lp = binding.llContainer.layoutParams as ViewGroup.MarginLayoutParams
                        val m = adapter.activity.dp5
                        lp.setMargins(m, 0, m, 0)
                    } else {
                        // Margins are set in every branch because holders are recycled between
                        // positions.
                        val lp = binding.llContainer.layoutParams as ViewGroup.MarginLayoutParams
                        lp.setMargins(adapter.activity.dp5, adapter.activity.dp10, adapter.activity.dp5, 0)
                    }
                    binding.tvTitle.text = webSiteDetail.title
                    val size: Int = MediaUtils.toPx(Dimens.dp(6))
                    val name = binding.tvIcon
                    name.text = webSiteDetail.title?.substring(0)
                    name.visibility = View.GONE
                    val imageView = binding.ivIcon
                    Glide.with(imageView).load(webSiteDetail.iconUrl).m(size)
                        .A(ImageLoadListener(holder, 4)).into(imageView)
                    // Both star images are set each time so a recycled row never keeps another
                    // site's state; AddWebsiteViewHolder redraws this row after a toggle.
                    if (NavigationManager.containsUrl(webSiteDetail.url)) {
                        binding.ivAdd.setImageResource(R.drawable.ic_bookmarked_star)
                    } else {
                        binding.ivAdd.setImageResource(R.drawable.ic_unbookmarked_star)
                    }
                }
                is JsBridge -> {
                    holder as SiteViewHolder
                    val site = any as JsBridge
                    val size = MediaUtils.toPx(Dimens.dp(6))
                    val binding = holder.binding
                    binding.tvIcon.text = site.title.substring(0)
                    binding.tvIcon.visibility = View.GONE
                    val imageView = binding.ivIcon
                    Glide.with(imageView).load(site.iconUrl).m(size)
                        .A(ImageLoadListener(holder, 5)).into(imageView)
                    binding.tvTitle.text = site.title
                }
                is FixedIntProvider -> {
                    holder as SpacerViewHolder
                    val host = holder.binding
                    // The height is read at bind time, so listHeight must be set before the list
                    // is submitted; requestLayout applies the new height.
                    host.viewSpace.layoutParams.height = holder.adapter.listHeight
                    host.viewSpace.requestLayout()
                }
            }
        }
    }

    // Types 0 and 1 get their own rows; every other value, including negative ones, falls through
    // to the spacer.
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        return when (type) {
            0 -> {
                val inflater = LayoutInflater.from(parent.context)
                val binding = AppRowBinding.inflate(inflater, parent, false)
                AddWebsiteViewHolder(this, binding)
            }
            1 -> {
                val inflater = LayoutInflater.from(parent.context)
                val binding = TextRowBinding.inflate(inflater, parent, false)
                SiteViewHolder(binding)
            }
            else -> {
                val inflater = LayoutInflater.from(parent.context)
                val binding = LinearViewBinding.inflate(inflater, parent, false)
                SpacerViewHolder(this, binding)
            }
        }
    }
}
