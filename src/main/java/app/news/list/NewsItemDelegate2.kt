package app.news.list

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.view.doOnPreDraw
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ItemDelegate
import app.databinding.MultiLayoutBinding
import app.download.News
import app.util.AdConfigHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.imageview.ShapeableImageView
import ni.CrossFadeFactory

/**
 * Binds News items into the shared multi-layout. The adapter is kept to supply a context for image
 * loads and color lookups.
 */
class NewsItemDelegate2(private val adapter: NewsListAdapter) : ItemDelegate {

    override fun createViewHolder(context: Context, parent: ViewGroup): RecyclerView.ViewHolder {
        return LinearViewHolder2(MultiLayoutBinding.inflateCompact(LayoutInflater.from(context),parent))
    }

    @SuppressLint("SetTextI18n")
    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: Any?) {

        // These casts throw if the adapter routes a different holder or item type to this
        // delegate.
        holder as LinearViewHolder2
        val news = item as News
        val b = holder.binding

        // 1) 标题：强制 3 行
        val action : TextView = b.action as TextView
        // This is set on every bind because a recycled holder may still have the two-line limit
        // applied further down.
        action.maxLines = 3
        action.text = news.headline

        // 2) 缩略图
        if (news.mediaIcon.isNullOrEmpty()) {
            Glide.with(adapter.getContext()).clear(b.thumbnail)
            b.thumbnail.setBackgroundResource(2131099752)
        } else{
            // A failed load falls back to the same background used when there is no icon.
            try {
                Glide.with(adapter.getContext())
                    .load(news.mediaIcon)
                    .into(b.thumbnail)
            } catch (t:Throwable) {
                b.thumbnail.setBackgroundResource(2131099752)
            }
        }


        // 3) 来源 - 时间
        val subtitle : TextView = b.subtitle as TextView
        subtitle.text = news.mediaName

        val detail : TextView = b.detail as TextView
        detail.text = " · " + AdConfigHolder.formatTime(news.publishTime, adapter.getContext())

        // Read and unread items use different colors. All three views are set on every bind so a
        // recycled row never keeps the previous item's colors.
        action.setTextColor(ContextCompat.getColor(adapter.getContext(), if(news.isRead) 2131100476 else 2131100475))
        subtitle.setTextColor(ContextCompat.getColor(adapter.getContext(), if(news.isRead) 2131100478 else 2131100476))
        detail.setTextColor(ContextCompat.getColor(adapter.getContext(), if(news.isRead) 2131100478 else 2131100476))

        // 按新闻类型显示角标
        val footer : AppCompatImageView = b.footer as AppCompatImageView
        // Only types 3 and 4 show a footer badge. Every other type hides it so a badge from a
        // recycled row does not linger.
        when (news.newsType) {
            3 -> {
                footer.setImageResource(2131232420)
                footer.visibility = View.VISIBLE
            }
            4 -> {
                footer.setImageResource(2131231394)
                footer.visibility = View.VISIBLE
            }
            else -> {
                footer.visibility = View.GONE
            }
        }

        val icon: ShapeableImageView = b.icon as ShapeableImageView
        val header : AppCompatImageView = b.header as AppCompatImageView
        if (news.getDisplayImagePath().isNullOrEmpty()){
            // Types 3 and 4 keep the icon visible even without an image. Other types hide it and
            // shrink the title to two lines.
            if (3 == news.newsType || 4 == news.newsType) {
                Glide.with(adapter.getContext()).clear(icon)
                icon.visibility = View.VISIBLE
            }else {
                icon.visibility = View.GONE
                action.maxLines = 2
            }
            header.visibility = View.GONE
        } else {
            icon.visibility = View.VISIBLE
            //获取图片比高
            val ratio: Float? = news.parseImageRatio()
            // When the ratio is missing or above 1, the image is center-cropped into the icon and
            // the header is hidden. Otherwise the header is shown and sized by the ratio.
            if (ratio == null || ratio > 1.0f) {
                header.visibility = View.GONE
                try {
                    Glide.with(adapter.getContext())
                        .load(news.getDisplayImagePath())
                        .centerCrop()
                        .placeholder(2131231959)
                        .error(2131231959)
                        .into(icon)
                } catch (t: Throwable){

                }
            } else {
                header.visibility = View.VISIBLE
                // Clears any drawable left over from a recycled row.
                header.setImageDrawable(null)

                try {
                    Glide.with(adapter.getContext()) .load(news.getDisplayImagePath())
                        .placeholder(ColorDrawable(ContextCompat.getColor(adapter.getContext(), 2131099752)))
                        .error(ColorDrawable(ContextCompat.getColor(adapter.getContext(), 2131099752)))
                        .apply(RequestOptions().transform(CrossFadeFactory()))
                        .into(icon)
                } catch (t : Throwable) {

                }

                // Width is only known after layout, so sizing waits for pre-draw, and a zero width
                // is skipped. Example: width 300 and ratio 0.75 give height 225.
                header.doOnPreDraw {
                    val targetWidth: Int = header.width
                    if (targetWidth <= 0) {
                        return@doOnPreDraw
                    }
                    val layoutParams = header.layoutParams
                    layoutParams.width = targetWidth
                    layoutParams.height = (targetWidth * ratio).toInt()
                    header.layoutParams = layoutParams
                }
            }
        }

    }

}
