package app.news2

import android.content.Context
import app.util.ServiceConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/** Reads the selected news categories (saved or default) and posts them to [NewsViewModel.categories]. */
suspend fun NewsViewModel.loadCategories(context: Context?) {
    val job = QueryNewsCategoriesJob(context, this, null)
    @Suppress("UNCHECKED_CAST")
    coroutineScope { runJob((job as Any) as kotlin.jvm.functions.Function2<Any?, Any?, Any?>, this) }
}

/**
 * Loads one page of the list's category: page 1 of the category whose first page is cached (see
 * NewsResultCollector) first shows that cache (on the first load only), then each page asks the
 * backend.
 */
suspend fun NewsViewModel.loadList(page: Int) {
    if (page == 1 && loadCount++ == 0 && ServiceConfig.geoName == lastNewsId) {
        CachedNewsLoader(this).load()
    }
    NewsPageLoader(page, this).load()
}

/** Clears the list and the article the page holds, before the list loads anew. */
fun NewsViewModel.resetAllLists() {
    loadCount = 0
    loadMoreCount = 0
    newsList.postValue(null)
}

private suspend fun runJob(job: kotlin.jvm.functions.Function2<Any?, Any?, Any?>, scope: CoroutineScope): Any? =
    suspendCoroutineUninterceptedOrReturn { cont -> job.invoke(scope, cont) }
