package websites

import app.account.ApiResponse
import app.account.CategoryGroups
import app.account.ServiceLocator
import app.download.FixedIntProvider
import app.download.IntProvider
import app.recommend.adapter.JsBridge
import com.ai.king.browser.ui.recommend.model.WebSiteCategory
import com.ai.king.browser.ui.recommend.model.WebSiteDetail
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Asks the backend for the recommended websites (system/navigateWebsite/home) and posts the
 * category tabs and the grid to [viewModel]; a failed request posts empty lists, which ends the
 * refresh indicator.
 */
class RefreshCoroutine(private val viewModel: RecommendViewModel, continuation: Any?) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val body = "{}".toRequestBody("application/json; charset=utf-8".toMediaType())
        ServiceLocator.getInstance().fetchNavigateWebsiteHome(body)
            .flowOn(Dispatchers.IO)
            .catch { post(null) }
            .collect { response -> post(response) }
    }

    private fun post(response: ApiResponse<CategoryGroups>?) {
        val groups = if (response != null && response.code == 0) response.data else null
        val categories = ArrayList<WebSiteCategory>()
        val details = ArrayList<IntProvider>()
        groups?.groups?.forEach { group ->
            val id = group.id ?: 0L
            val name = group.name ?: ""
            val icon = group.items?.firstOrNull()?.iconUrl
            categories.add(WebSiteCategory(id, name, icon))
            details.add(JsBridge(id, name, icon))
            group.items?.forEach { site ->
                details.add(WebSiteDetail(site.name, site.url, site.iconUrl, site.desc))
            }
        }
        // The spacer after the last category lets its header scroll to the top.
        if (details.isNotEmpty()) details.add(FixedIntProvider(2))
        viewModel.categoryList.postValue(categories)
        viewModel.detailList.postValue(details)
    }
}
