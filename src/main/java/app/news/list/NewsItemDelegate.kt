/*
 * Binds a news row from a NewsItem into a LinearBindingViewHolder. It fills in the headline, media
 * icon and name, publish time, read-state colours, a type badge, and a picture whose layout
 * depends on displayImagePath and imageRatio. Every image goes through Glide with the adapter's
 * context. Visibilities are set on each bind because holders are reused. The divider at the end
 * depends on the adapter's item count, so it reads the holder's current binding position.
 */
package app.news.list

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ItemDelegate
import app.databinding.MultiLayoutBinding
import com.ai.king.browser.R
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import app.res.ColorResolver
import news.NewsState as NewsItem
import request.GlideRequestOptions
import timeformat.TimeFormatter
import transform.ImageTransformation
import viewutil.PreDrawAction
import viewutil.PreDrawHelper

class NewsItemDelegate(val adapter: NewsAdapter) : ItemDelegate {
    override fun createViewHolder(context: Context, parent: ViewGroup): RecyclerView.ViewHolder {
        val rootView = MultiLayoutBinding.inflateCompact(LayoutInflater.from(context), parent)
        return LinearBindingViewHolder(rootView)
    }

    /**
     * When the item or its news is null, only the divider is updated, and the reused views keep
     * whatever they showed before.
     */
    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: Any?) {
        val viewHolder = holder as LinearBindingViewHolder
        val newsItem = item as NewsItem?
        val binding = viewHolder.binding
        if (newsItem != null) {
            val news = newsItem.news
            if (news != null) {
                (binding.action as TextView).maxLines = 3
                val textView = binding.action as TextView
                textView.text = news.headline

                // True when mediaIcon is null or empty. In that case any Glide load into header is
                // cleared and a plain background colour is set instead.
                val position = news.mediaIcon.isNullOrEmpty()
                val headerView = binding.header
                if (!position) {
                    Glide.with(adapter.getContext()).load(news.mediaIcon).into(headerView)
                } else {
                    Glide.with(adapter.getContext()).clear(headerView)
                    headerView.setBackgroundResource(R.color.f2f4f9)
                }

                val ray = binding.subtitle as TextView
                ray.text = news.mediaName

                val s = binding.detail as TextView
                val text = adapter.getContext()
                val s1 = TimeFormatter.formatPublishTime(news.publishTime, text)
                // The formatted publish time is prefixed with a separator dot so it reads after
                // mediaName.
                s.text = " · $s1"

                // Read items use a different set of text colours
                textView.setTextColor(ColorResolver.getColor(adapter.getContext(), if (news.isRead) 2131100476 else 2131100475))
                // The subtitle and the detail share the same pair of values for
                // ColorResolver.getColor, chosen by isRead.
                ray.setTextColor(ColorResolver.getColor(adapter.getContext(), if (news.isRead) 2131100478 else 2131100476))
                s.setTextColor(ColorResolver.getColor(adapter.getContext(), if (news.isRead) 2131100478 else 2131100476))

                val newsType = news.newsType
                val footerView = binding.ivType

                // newsType 3 and 4 show an ivType badge; any other type hides it, so a reused row
                // does not keep an old badge.
                if (newsType == 3) {
                    val ifr = footerView as AppCompatImageView
                    ifr.setImageResource(R.drawable.ic_shares)
                    ifr.visibility = View.VISIBLE
                } else if (newsType == 4) {
                    val ifr = footerView as AppCompatImageView
                    ifr.setImageResource(R.drawable.ic_video_play)
                    ifr.visibility = View.VISIBLE
                } else {
                    val ifr = footerView as AppCompatImageView
                    ifr.visibility = View.GONE
                }

                val displayImagePath = news.displayImagePath
                // Null and empty paths take the same branch.
                val isImagePathEmpty = (displayImagePath == null) || displayImagePath.isEmpty()

                val imageView = binding.ivImageWh
                val contentImageView = binding.ivPic

                if (isImagePathEmpty) {
                    val icon = contentImageView as ShapeableImageView
                    // Without a picture, types 3 and 4 keep ivPic visible with its load cleared.
                    // Other types hide ivPic and let the headline use two lines.
                    if (news.newsType == 3 || news.newsType == 4) {
                        Glide.with(adapter.getContext()).clear(icon)
                        icon.visibility = View.VISIBLE
                    } else {
                        icon.visibility = View.GONE
                        textView.maxLines = 2
                    }

                    val header = imageView as AppCompatImageView
                    header.visibility = View.GONE
                } else {
                    val icon = contentImageView as ShapeableImageView
                    icon.visibility = View.VISIBLE

                    // A ratio of 0.75 takes the first branch below; a ratio of 1.5, or a null
                    // ratio, takes the second, which hides ivImageWh.
                    val imageRatio = news.imageRatio

                    // Images no wider than tall are shown in the sized image view as well
                    if ((imageRatio != null) && !(imageRatio > 1.0f)) {
                        val header = imageView as AppCompatImageView
                        header.visibility = View.VISIBLE
                        header.setImageDrawable(null)

                        val requestManager = Glide.with(adapter.getContext())
                        val builder = requestManager.load(news.displayImagePath)
                            .n(ColorDrawable(ColorResolver.getColor(adapter.getContext(), R.color.f2f4f9)))
                            .h(ColorDrawable(ColorResolver.getColor(adapter.getContext(), R.color.f2f4f9)))
                        val transformation = ImageTransformation()
                        // The picture still goes into ivPic. ivImageWh is only emptied and made
                        // visible, and a PreDrawAction holding the ratio, binding, adapter and
                        // news is registered on it through PreDrawHelper.
                        builder.apply(GlideRequestOptions().transform(transformation, true)).into(icon)
                        val preDrawAction = PreDrawAction(header, binding, imageRatio, adapter, news, 3, 0)
                        PreDrawHelper.add(header, preDrawAction)
                    } else {
                        val header = imageView as AppCompatImageView
                        header.visibility = View.GONE
                        val glideBuilder = Glide.with(adapter.getContext())
                        val requestBuilder = glideBuilder.load(news.displayImagePath)
                        // Passes R.drawable.error_balance to both m and g before loading into
                        // ivPic.
                        val listenerBuilder = requestBuilder.b().m(R.drawable.error_balance)
                        val options = listenerBuilder.g(R.drawable.error_balance)
                        options.into(icon)
                    }
                }
            }
        }

        val divider = binding.vLine
        // The divider is hidden only on the row whose position equals itemCount - 2. With 12 items
        // that is position 10, and every other position keeps the divider.
        val positionType = holder.getBindingAdapterPosition()
        val adapterItemCount = adapter.itemCount - 2
        val isItemOutOfRange = positionType != adapterItemCount

        divider.visibility = if (isItemOutOfRange) View.VISIBLE else View.GONE
    }
}
