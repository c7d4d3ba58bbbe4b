/*
 * Holds one website row of the detail list and sets its click actions once, reading the row's item
 * by layoutPosition at click time so a recycled holder needs no new listener. The star toggles the
 * site in NavigationManager; tapping the row opens the site in a new tab and closes the screen.
 */
package app.recommend.adapter

import androidx.recyclerview.widget.RecyclerView
import app.databinding.SiteRowBinding as AppRowBinding
import app.navigation.NavigationManager
import app.screenshot.TabManager
import util.ToastUtil
import util.ViewUtils
import com.ai.king.browser.R
import com.ai.king.browser.ui.recommend.model.WebSiteDetail

/**
 * Add website view holder
 *
 */
class AddWebsiteViewHolder(val adapter: DetailAdapter, val binding: AppRowBinding) :
    RecyclerView.ViewHolder(binding.root) {

    init {
        ViewUtils.setOnClick(binding.ivAdd) { v ->
            val webSiteDetail = adapter.items[layoutPosition] as WebSiteDetail
            if (!NavigationManager.containsUrl(webSiteDetail.url)) {
                // Null fields are passed as empty strings, and the callback redraws the row so the
                // star shows the new state.
                NavigationManager.addNavigation(
                    if (null == webSiteDetail.url) "" else webSiteDetail.url ?: "",
                    if (null == webSiteDetail.title) "" else webSiteDetail.title ?: "",
                    if (null == webSiteDetail.iconUrl) "" else webSiteDetail.iconUrl ?: "",
                    if (null == webSiteDetail.desc) "" else webSiteDetail.desc ?: ""
                ) { adapter.notifyItemChanged(layoutPosition) }
            } else {
                val url = webSiteDetail.url
                if (url != null) {
                    if (NavigationManager.removeNavigation(url)) {
                        ToastUtil.showToast(R.string.favorite_remove, adapter.activity)
                    }
                }
                // Redrawn even when the URL is null or removal fails, so the star again reflects
                // what NavigationManager reports.
                adapter.notifyItemChanged(layoutPosition)
            }
        }
        ViewUtils.setOnClick(binding.root) { v ->
            TabManager.addWebTab(TabManager.selectedIndex, (adapter.items[layoutPosition] as WebSiteDetail).url.orEmpty())
            adapter.activity.finish()
        }
    }
}
