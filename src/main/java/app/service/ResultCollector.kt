/*
 * Handles each value a flow emits, using kind to pick both the branch and the type that target is
 * cast to. Kinds 0, 2, 4, 6, 7 and 8 expect an ApiResponse and go through handleResponse. Kinds 1,
 * 3 and 9 use the emitted value or target directly. configSyncCoroutine collects with kind 0 and
 * the region as target. Kind 0 stores that region under LAST_SYNCED_KEY after a code-0 reply,
 * which is what configSyncCoroutine checks before sending the request again. A target or value of
 * the wrong type throws ClassCastException at its cast.
 */
package app.service

import ads.AdManager
import app.account.ApiResponse
import app.account.GoodsListData
import app.account.WeatherStartInfo
import app.news2.NewsViewModel as BillingViewModel
import app.bookmark.BookmarkSearchFragment as BookmarkFragment
import com.jeremyliao.liveeventbus.LiveEventBus as MessageBus
import app.config.KvStore
import app.config.ScreenUtils
import app.constants.StoragePaths
import app.coroutine.CoroutineLauncher
import json.JsonMapper
import app.domain.BrowserSyncManager
import app.download.FixedIntProvider
import app.download.News
import app.billing.StatusViewModel
import app.launch.AppsDialogFragment as LaunchViewModel
import app.navi.NavigationState
import news.NewsPage
import news.NewsState
import app.coroutine.ConsentLazyInit as NewsListHolder
import app.newsjobs.NewsItemJob
import app.newsjobs.NewsListJob
import app.account.DomainInfo
import util.ToastUtil
import app.weather.WeatherHelper
import com.ai.king.browser.db.BrowserDB
import com.ai.king.browser.ui.download.DownloadListActivity
import kotlinx.coroutines.flow.FlowCollector

// kind selects how the collected value is handled and what target is.
class ResultCollector(
    val target: Any?,
    val kind: Int,
) : FlowCollector<Any?> {
    /** The sync-result form (kind 3): [target] is the action run when the sync answers true. */
    constructor(target: Any?) : this(target, 3)

    /**
     * Any kind not listed in the when, such as 5, ignores the value without error.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (kind) {
            0, 2, 4, 6, 7, 8 -> handleResponse(value as ApiResponse<*>)
            1 -> {
                // Kind 1 ignores the emitted value; it shows a toast and resets the list to two
                // fixed entries.
                val activity = target as DownloadListActivity
                ToastUtil.showToast(2131821644, activity)
                val vm = activity.viewModel
                vm.items.run {
                    clear()
                    add(FixedIntProvider(2))
                    add(FixedIntProvider(3))
                }
                // The list is copied so observers get a different object from vm.items, which is
                // cleared and refilled in place.
                vm.resultLiveData.setValue(ArrayList(vm.items))
            }
            3 -> {
                // Kind 3 expects a Boolean. True runs the target callback; false shows a toast
                // instead.
                if (value as Boolean) {
                    (target as kotlin.jvm.functions.Function0<kotlin.Unit>).invoke()
                } else {
                    ToastUtil.showToast(2131821195)
                }
                // The bus event is posted on both outcomes.
                MessageBus.get<Any>(BookmarkFragment::class.java.name).post(BookmarkFragment())
            }
            // kind 5: the recommended sites' category and grid lists, which websites.RefreshCoroutine posts itself; not built: taken out
            9 -> {
                val id = (value as Number).toLong()
                // An id of -1 stores the domain list through JsonMapper instead of uploading it
                // under that id.
                if (id != -1L) {
                    BrowserSyncManager.uploadDomainList(id, target as ArrayList<DomainInfo>)
                } else {
                    JsonMapper.instance().save(target as ArrayList<*>)
                }
            }
            // else: R8-merged holder of a current item (PlayerViewHolder.currentItem), not built by the app: taken out
        }
    }

    suspend fun handleResponse(response: ApiResponse<*>) {
        when (kind) {
            // The region is stored only on code 0, so a failed reply leaves the next
            // configSyncCoroutine call free to request again.
            0 -> if (response.code == 0) KvStore.put(target as String, StoragePaths.LAST_SYNCED_KEY)
            2 -> {
                val providers: MutableList<NewsState> = run {
                    if (response.code == 0 && response.data != null) {
                        val page = response.data as NewsPage?
                        val items = page?.items
                        if (!items.isNullOrEmpty()) {
                            // Every item in the page goes to NewsListJob, including ones already
                            // found in the database below.
                            CoroutineLauncher.launch(ScreenUtils.scope, null, NewsListJob(items, null), 3)
                        }
                        if (page == null) return@run null
                        val rawItems = page.items ?: return@run null
                        val unread = ArrayList<News>()
                        rawItems.forEach { news ->
                            if (BrowserDB.AUTO_MIGRATION_2.aggregationGarbageDao.newsDao().findById(news.newsId) == null) {
                                unread.add(news)
                            }
                        }
                        // For example, 25 unread items become 20 states. The fixed state at index
                        // 0 makes 21, the ad state at index 1 makes 22, and the trailing state
                        // makes 23.
                        val mutableStates = unread.take(20).map { NewsState(it) }.toMutableList()
                        val scope = target as NewsListHolder
                        mutableStates.add(0, NewsState(10))
                        if (AdManager.instance.hasNativeAdLoaded()) {
                            // adInserted is set only when the ad state is actually added.
                            scope.adInserted = true
                            mutableStates.add(1, NewsState(12))
                        }
                        mutableStates.add(NewsState(9))
                        mutableStates
                    } else null
                } ?: ArrayList()
                (target as NewsListHolder).newsData.setValue(providers)
            }
            4 -> {
                val vm = target as BillingViewModel
                if (response.code == 0 && response.data != null) {
                    val news = response.data as News?
                    if (news != null) {
                        CoroutineLauncher.launch(ScreenUtils.scope, null, NewsItemJob(news, null), 3)
                    }
                    // On success the raw data is posted; on any failure, null is posted.
                    vm.resetSignal.postValue(response.data)
                } else {
                    vm.resetSignal.postValue(null)
                }
            }
            6 -> {
                if (response.code == 0 && response.data != null) {
                    val dto = response.data as WeatherStartInfo?
                    if (dto != null) {
                        val vm = target as LaunchViewModel
                        WeatherHelper.saveLocation(
                            dto.location,
                            dto.locationId,
                            dto.locationVersion,
                        )
                        val current = dto.current
                        // The timezone is narrowed from Long to Int, or defaults to 0 when absent.
                        // It is set before setValue and caching so both see it.
                        if (current != null) current.j = (dto.timezone ?: 0L).toInt()
                        KvStore.put(dto.bgImage, "WEATHER_BG")
                        vm.weatherData.setValue(dto.current)
                        WeatherHelper.cacheCurrentWeather(dto.current)
                    }
                }
            }
            7 -> {
                val scope = target as StatusViewModel
                if (response.code == 0 && response.data != null) {
                    val list = (response.data as GoodsListData).items
                    // Null and empty item lists are both reported as empty, and nothing is stored.
                    if (list.isNullOrEmpty()) {
                        scope.messageData.postValue("goods list empty")
                    } else {
                        // The fetch time is saved along with the list so readers can tell how old
                        // the cached list is.
                        KvStore.put(System.currentTimeMillis(), "GET_GOODS_LIST_TIME")
                        KvStore.putCollection(list, "GOODS_LIST")
                        scope.loadingData.postValue(list)
                    }
                } else {
                    // Any non-zero code or null data gives the same "ERROR" message.
                    scope.messageData.postValue("ERROR")
                }
            }
            else -> {
                // Reached by kind 8. It matches kind 6 step for step, but casts the target to
                // NavigationState.
                if (response.code == 0 && response.data != null) {
                    val dto = response.data as WeatherStartInfo?
                    if (dto != null) {
                        val vm = target as NavigationState
                        WeatherHelper.saveLocation(
                            dto.location,
                            dto.locationId,
                            dto.locationVersion,
                        )
                        val current = dto.current
                        if (current != null) current.j = (dto.timezone ?: 0L).toInt()
                        KvStore.put(dto.bgImage, "WEATHER_BG")
                        vm.weatherData.setValue(dto.current)
                        WeatherHelper.cacheCurrentWeather(dto.current)
                    }
                }
            }
        }
    }
}
