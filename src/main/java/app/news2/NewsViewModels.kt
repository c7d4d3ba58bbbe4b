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
 * Loads one page of the list's category; the list takes one answer a request (NewsListObserver: the
 * first after a reload replaces the list, later ones are appended). On the first load of the
 * category whose first page is cached (see NewsResultCollector), that cache, less the articles read
 * since, is page 1; without it, and on every later load (a pull to refresh, further pages), the
 * backend answers.
 */
suspend fun NewsViewModel.loadList(page: Int) {
    if (page == 1 && loadCount++ == 0 && ServiceConfig.geoName == lastNewsId) {
        val shown = newsList.value
        CachedNewsLoader(this).load()
        // A page set in the meantime is the cache's (the list's reset, still pending, sets null).
        val now = newsList.value
        if (now != null && now !== shown) return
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
