/*
 * Receives each loaded category list, stops the refresh indicator and selects the first category
 * before handing the list to CategoryAdapter, so the first bind already shows that highlight.
 */
package app.recommend.adapter

import com.ai.king.browser.ui.recommend.RecommendWebsitesActivity
import com.ai.king.browser.ui.recommend.model.WebSiteCategory

/**
 * Category list observer
 *
 */
class CategoryListObserver
/**
 * Category list observer
 *
 * @param activity [RecommendWebsitesActivity]
 */(private val activity: RecommendWebsitesActivity) : (ArrayList<WebSiteCategory>) -> Unit {
    override fun invoke(it: ArrayList<WebSiteCategory>) {
        activity.binding.refreshLayout.isRefreshing = false
        val adapter = activity.binding.rvCategory.adapter as CategoryAdapter
        // An empty list keeps the previous selectedId.
        if (it.size > 0) {
            adapter.selectedId = if (null == it[0].id) 0L else it[0].id ?: 0L
        }
        adapter.submitList(it)
    }
}
