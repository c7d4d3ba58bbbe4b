package app.download.ui

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.account.WebsiteItem
import app.adapter.BaseItemAdapter
import app.work.constraints2.BookmarkActivityCompanion
import com.ai.king.browser.R
import com.bumptech.glide.Glide

/** The recommended download sites (from /system/downloadWebsite/fetch): icon and name; a tap opens the site. */
class DownloadRecommendAdapter : BaseItemAdapter() {

    class SiteHolder(val root: LinearLayout, val icon: ImageView, val name: TextView) : RecyclerView.ViewHolder(root)

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        /**
         * Density turns dp into pixels: on a density-2.0 screen the 40dp icon is 80 pixels wide
         * and the 8dp padding is 16 pixels.
         */
        val density = context.resources.displayMetrics.density
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(0, (8 * density).toInt(), 0, (8 * density).toInt())
        }
        val icon = ImageView(context)
        root.addView(icon, LinearLayout.LayoutParams((40 * density).toInt(), (40 * density).toInt()))
        val name = TextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            gravity = Gravity.CENTER
            maxLines = 1
        }
        root.addView(name, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return SiteHolder(root, icon, name)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Any?) {
        // Any other item returns here, so a recycled row keeps what it showed before.
        val site = item as? WebsiteItem ?: return
        val row = holder as SiteHolder
        row.name.text = site.name ?: ""
        Glide.with(row.icon).load(site.iconUrl).placeholder(R.drawable.download_placeholder).into(row.icon)
        // The listener is set again on every bind, so a recycled row opens its current site.
        row.root.setOnClickListener {
            val url = site.url
            if (!url.isNullOrEmpty()) BookmarkActivityCompanion.openUrl(it.context, url, false)
        }
    }
}
