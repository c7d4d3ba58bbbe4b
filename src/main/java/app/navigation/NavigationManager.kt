/*
 * Keeps the home grid's navigation entries in memory as Draft objects and mirrors the user-added
 * ones into the table behind BrowserDB.getAggregationGarbageDao(). Each Draft's summary holds its
 * URL, and URLs are matched only after normalizeUrl. Types in systemDefaultTypes mark built-in
 * tiles: containsUrl skips them and saveNavigations never stores them. initDefaults fills the
 * table once per enter-response sequence from the bundled config. removeNavigation and
 * addNavigation edit mList and report back through the event bus or a callback.
 */
package app.navigation

import android.os.Handler
import android.os.Looper
import analytics.NavigationRefreshEvent
import analytics.ValueFlag
import app.callback.CallbackHandler
import app.config.KvStore
import app.config.ScreenUtils
import app.convert.toDraft
import app.dispatch2.ScanTickRunnable
import app.domain.BrowserSyncManager
import app.download.Draft
import com.jeremyliao.liveeventbus.LiveEventBus as EventBus
import json.JsonMapper
import app.util.AdUtils
import util.ViewUtils
import com.ai.king.browser.bean.NavigationRespModel
import com.ai.king.browser.db.BrowserDB
import com.bumptech.glide.c_2
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 导航数据管理
 */
object NavigationManager {
    /**
     * The enter-response sequence is appended to this key, so a new sequence makes initDefaults
     * seed the table again.
     */
    private const val KEY_DEFAULT_NAVIGATION_INIT = "KEY_DEFAULT_NAVI_UIN"

    private const val TYPE_SYSTEM_ADD = "TYPE_ADD"
    private const val TYPE_SYSTEM_NEWS = "TYPE_NEWS"
    private const val TYPE_SYSTEM_BOOKMARK = "TYPE_BOOKMARK"
    private const val TYPE_CLEAN = "TYPE_CLEAN"
    private const val TYPE_BOOST = "TYPE_BOOST"

    /**
     * This mutable set is shared by reference with builtInTypes. Any type added here is also
     * skipped by containsUrl and left out of saveNavigations.
     */
    @JvmField
    val systemDefaultTypes = mutableSetOf(
        TYPE_SYSTEM_ADD,
        TYPE_SYSTEM_NEWS,
        TYPE_SYSTEM_BOOKMARK,
        TYPE_CLEAN,
        TYPE_BOOST
    )
    /**
     * Passed whole to AdUtils.decrypt in initDefaults, and the result is parsed as a
     * NavigationRespModel.
     */
    private const val navigationConfig =
            "+c2UritbH5YrmliFcZGpSKfAU9GAdGukM/zgMS7eO8ibz+LJSekBK5vax5P8QeOhMVBL2NzLFusukRv9OMuoj2QbznbaUru+DQ0ywuEJ0wdXzeZuq57iL0H1jg9e2n4yeTsJI4pvtXCuWVUJvyCCeG3pkOuCAdylRC66wYeMWhMCV6bUrNnpictI2BA8eCZgQ5o5LicvLTGOCpWcmGVFbINj15ktC0vwo6ryCiP6jbQp0RahqC8D/kCQ4qjkrEnQf1k04XqJR8M+4IkpAaXTVXsQJ0r4fVR/vKI5C0xF9EDF9XRPSjOUiVfNHbqYqSihxruXwEB9V7apynDYQe9bwBayX3W+mpoc0WXofnF6TsLXr5EWStucJVCFkfEM0sNoEyoCpFM8MqPqv3rUlOSMrEjay8pXHN2J3bGnGeVDO3OhUdw1YJDqvI2t8a0/4KvwyWJnYRO0AMZ8/mhQhal7dslbf7bSFyTQZKpbiLFJOsSVtBWZRAwmGQjEkDzlzcn1U/OjYu6mK8o7MazKduv29uwnvm0B3ZMkYj4odd8Gaoyu+4SrBXO/wvUjfCQAWFdL1xmcBsyCPKVYxUg28IyVZoBxILDf8UR06+rYy356Cv6bZI2UytQUdOA3u5cql0EErF8DujqrtJP+63MnIjp4jajJXE5/mKMdpaHWMRzBmQj6wzShUp+/O+FaLxK3USANZkEKdvuoEF8DHZrz3Iv5OnZfjLUnMgc79PEs387afLDtoKIaZTdGzef8NTvIYwIFJvpjEcQfBUgU932f67AYf5WosSE1uPjbV8bZku7zh4HJjb2ac3dOhuejApa10NxPxuZvGqOkwRthdGI2bxwqnPsHMeB7aDp2f6Ibb0GyDl6Sc/7Wvla/Y2L588cRe13ZIo3hHKRJli+sFD6VPwrJFuoW1vk1K5Rel2Sdky2nxycEIwIDrlfkmTq5MTmf0HSTbxSs7MEWJu3ku+Lqy5iAGgJggCWzmcsKuck8ClcP/amiuS3p5kDYVu8mvHPNuk6LKZQ4w3KrUlikadjlsTJQvsouQIkagOe5V7UpkfsBK8NOtfGCslAZtXuz75iRjGQw5x1o9XW1Ap3FNCCW8EbF1wY7WKpwXMGJI2paYjgP6qANquF8Swy8gXqs0Y9t4zLRxdkc1M7Dez7lhqnnSaKFkq0oswqNJbPcHcHWj1WEWhfDlC2k5XjwvrVmP+rVdl3J6rEWgTOSINzR8Uw8GVsNKXyZhQKsR4dJg54SW7PVcGX7NJP5TnvQZdWigCpa/jz/UlZzRsiyRWY1FQ0Jb5Uj5DV09n5XxhEFgl7u20Yue53tdCnYQeNLcdJNRgDdrCWtU33b2VnnAnH+BVTJu1R5JRiLgx6B0FgSPyORiF+oUkR+VzWCnlR2YWUknYsloC12bjuwyGlwfGWVwSKbyc006P+SrXq0eH95jdRlSR1jFnS8h+ID5Q2cZimUSHa9J9G8Kqrtysqe9ssRh//w35pVyTlH2gMUtbLTsX7/tZNjqV1u64vzHoYuWZzsDL6Wys/Mji2h3NwULdUhYQtkzO3Gy3eeVvHWN8qKEslmYiW2DMmF/iw5ZacurCW7C7QGEM5bwBD10zqB+U3J4XzOveGPELg6kLhds9TFpe22Fk7XfUkXpY+jAgoc+eArPi8MBEzJiuHulAFkbDU9gTwRay/NlQ6CNdGq4NTH4q55RPOi0kDD7ZrW1r4E4ntRQTYtclaMXgc6An+tF53FR/LXv6Nq7xlLSE6+0J2eAT5b2qc+8bUoBxcGkjnOpg7RyhFOscuHHuATqNyX/6jNT7XtOTCHAvQuC6GwY7S3W48dyo4SPeoKNbsD4fPcIDaNDoXEMyz6nNwkw5dRGHf6KOaQJUftAgFFNf2FR0JxNwe3Q4e2RjtiVhTzj3FN7IIFV0fiCCTvV/FjThAjgMVpSnARGnRAT/cKY2svPT7t8X4TzV3+XKKuBJOwQ+kv7c+JKbkQrFuto+c4SdJFcXorv98qGQGTdLPkZe3gxxF8hHJPqxSySZnawDVEJufUNbFznnzgBG+Rh+pLQq6Divr5oXvdobYAMAVkLqiVYgq34Z1MpRmqLekNBkulkvu7jjMdKFCafaqL9Bo94vFkuxA2MkBmDzmSt/5WXPPpbcBu0kwIFQVHxsY59F5CKkreRUp9rL8ij2NjSfsoyWTCwKEMI/RI3CoqUZRitl69C1CmGpTarht1baUDlBFOVtGfU+kjv6xRmpZmmloSHIY5srytW589C74A3A=="

    /** The built-in entry types (the same set as [systemDefaultTypes]). */
    val builtInTypes: Set<String>
        get() = systemDefaultTypes

    /**
     * Edited in place by addNavigation and removeNavigation and never reassigned, so
     * navigationList always refers to this same list.
     */
    @JvmField
    val mList: ArrayList<Draft> = ArrayList()

    /** The in-memory navigation list shown on the home grid (the same list as [mList]). */
    @JvmField
    val navigationList: ArrayList<Draft> = mList

    /** The enter request failed: seed the local default navigation and let the home grid reload. */
    fun onEnterFailed() {
        initDefaults()
        // NavigationRefreshEvent(false) is posted at once, while the seeding insert from
        // initDefaults runs in a coroutine and may not have finished yet.
        EventBus.get<NavigationRefreshEvent>(NavigationRefreshEvent::class.java.name).post(NavigationRefreshEvent(false))
    }

    /**
     * url是否重复
     */
    fun isSameUrl(urlA: String, urlB: String): Boolean {
        return NavigationManager.normalizeUrl(urlA) == NavigationManager.normalizeUrl(urlB)
    }

    /**
     * 判断导航数据是否已经存在
     */
    fun  containsUrl(url: String?): Boolean {
        // Null or empty input never matches, and built-in tiles are skipped even when their
        // summary would match.
        if ( url.isNullOrEmpty() ) return false
        return mList.any { (!systemDefaultTypes.contains(it.type) && NavigationManager.isSameUrl(url, it.summary)) }
    }

    // 删除数据
    fun  removeNavigation(navigationUrl: String): Boolean {
        // Unlike containsUrl, this match does not skip built-in types, and only the first matching
        // row is removed.
        val index = mList.indexOfFirst {
            NavigationManager.isSameUrl(navigationUrl, it.summary)
        }
        if ( index == -1) {
            return false
        }
        // 删掉这个数据，然后保存列表
        mList.removeAt(index)
        // The grid reloads once the save has landed, so it does not read the removed row back.
        NavigationManager.saveNavigations( mList ).invokeOnCompletion {
            EventBus.get<Any>(ValueFlag::class.java.name).post( ValueFlag(false) )
        }
        return  true
    }

    // 添加数据
    fun  addNavigation(url: String, name: String, iconUrl:String, desc: String, onComplete: (Boolean)->Unit) {
        // 判断是否重复
        val addIndex = mList.indexOfFirst {
            // A duplicate can also be a built-in row. On a match the caller gets false and a
            // ScanTickRunnable(5) is posted to the main looper, with no change to mList.
            NavigationManager.isSameUrl(url, it.summary)
        }
        if ( addIndex != -1) {
            Handler( Looper.getMainLooper()).post( ScanTickRunnable( 5 ) )
            onComplete.invoke(false)
            return
        }
        // 在IO线程中读取数量，在主线程中添加数据，“添加”项保持在末尾
        ViewUtils.getScope().launch {
            flow<Unit> {
                val tempAdd = Draft()
                tempAdd.title = iconUrl
                tempAdd.subtitle = name
                tempAdd.summary = url
                tempAdd.source = desc
                // pageCount is set to c_2.V of the table's row count, plus one. The count is read
                // on the IO dispatcher set by flowOn.
                tempAdd.pageCount = c_2.V(BrowserDB.getAggregationGarbageDao().count()) +1
                // The list edit runs on the main thread. If any row has TYPE_SYSTEM_ADD, whatever
                // row is last is lifted off and re-appended after the new entry, so an add tile
                // sitting at the end stays there.
                withContext(Dispatchers.Main) {
                val find = mList.find {  it.type == TYPE_SYSTEM_ADD }
                val temp = if (find != null) mList.removeLast() as Draft else null
                mList.add(tempAdd)
                if ( temp != null ) {
                    mList.add(temp)
                }
                }
                emit(Unit)
            }.flowOn(Dispatchers.IO).catch { }.collect {
                CallbackHandler(2, onComplete).emit(it)
            }
        }
    }

    fun initDefaults() {
        // Runs at most once per enter-response sequence. The flag is set even when the config has
        // no list, and it is set before the launched insert completes.
        if (!KvStore.getBoolean(
                KEY_DEFAULT_NAVIGATION_INIT + BrowserSyncManager.getEnterRespSequence(),
                false
            )
        ) {
            with(
                JsonMapper.getInstance().fromJson(
                    NavigationRespModel::class.java,
                    AdUtils.decrypt(navigationConfig)
                ) as NavigationRespModel
            ) {
                // Items are converted with toDraft and inserted as one batch. The !! assumes no
                // element of the list is null.
                val defaultData = list
                if (defaultData != null) {
                    val uploadList = ArrayList<Draft>()
                    defaultData.forEach { data ->
                        uploadList.add( data!!.toDraft() )
                    }
                    ScreenUtils.scope.launch {
                        BrowserDB.getAggregationGarbageDao().insertAll(uploadList)
                    }
                }
            }
            KvStore.put(true,
                KEY_DEFAULT_NAVIGATION_INIT + BrowserSyncManager.getEnterRespSequence()
            )
        }
    }

    //  删除url中的尾部 /
    fun  normalizeUrl(url: String): String {
        return url.trimEnd('/').lowercase(Locale.ROOT).removePrefix("https://").removePrefix("http://").removePrefix("www.")
    }

    /**
     * 更新导航列表
     */
    @JvmStatic
    fun saveNavigations(newDatas: ArrayList<Draft>): Job {
        // Example: rows typed TYPE_NEWS, user, user and TYPE_ADD are saved as just the two user
        // rows, in their list order.
        val list = mutableListOf<Draft>()
        newDatas.forEach {
            if( !systemDefaultTypes.contains(it.type) ) {
                list.add(it)
            }
        }
        // An empty result clears the table instead of calling replaceAll with nothing. Neither
        // write is awaited here: the returned job ends when it has landed.
        return if (list.isNotEmpty()) {
            ScreenUtils.scope.launch {
                BrowserDB.getAggregationGarbageDao().replaceAll( list )
            }
        } else {
           ScreenUtils.scope.launch {
               BrowserDB.getAggregationGarbageDao().deleteAll()
           }
        }
    }
}
