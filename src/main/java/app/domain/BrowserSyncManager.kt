package app.domain

import analytics.EnterRespEvent
import analytics.NavigationRefreshEvent
import app.account.DomainInfo
import app.account.EnterRequest
import app.account.MoreData
import app.account.ServiceLocator
import app.account.UserSessionData
import app.device.AdIdHelper
import app.config.DeepLinkCoroutine
import app.config.KvStore
import app.config.ScreenUtils
import com.jeremyliao.liveeventbus.LiveEventBus as EventBus
import app.download.Draft
import app.navigation.NavigationManager
import app.work.constraints2.AppContext
import app.work.constraints2.Utils
import com.ai.king.browser.db.BrowserDB
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * 终端数据同步适配器
 */
object BrowserSyncManager {

    /**
     * The key carries the enter sequence. With sequence 42 it is "KEY_SYNC_SETTING42". With no
     * stored response it is "KEY_SYNC_SETTING-1".
     */
    @JvmField
    var syncSetting = 15

    var  pending = false

    /**
     * 读取同步设置，默认值为15
     */
    init {
        // Read once, on first access to this object. A later sequence change does not reload it,
        // but setSyncSetting writes under the current sequence.
        syncSetting = KvStore.getInt(
            "KEY_SYNC_SETTING" + getEnterRespSequence(),
            15
        )
    }
    /**
     * 上传域名列表
     *
     * @param startTime 开始时间
     * @param list 已获取的域名列表
     */
    suspend fun uploadDomainList(startTime: Long, list: ArrayList<DomainInfo>){
        val service = ServiceLocator.getApi()
        // Body is, for example, {"start_time":0} on the first sync.
        val content = "{\"start_time\":" + startTime + "}"
        val body = content.toRequestBody("application/json; charset=utf-8".toMediaType())
        val response = service.fetchDomainWhitelist(body)
        // DomainListCollector emits into this flow. catch swallows network and parse errors, so
        // the caller continues.
        flow<Long> { response.collect(DomainListCollector(this, list, startTime)) }
            .flowOn(Dispatchers.IO)
            .catch { }
            .collect { }

    }

    /**
     * 清除begin session的返回结果
     */
    fun clearEnterResp() {
        // Resets count and content but keeps the sequence, so per-sequence keys stay valid.
        val userSessionData = KvStore.getObject(
            UserSessionData::class.java, "ENTER_RESP_MODEL"
        ) as UserSessionData?
        val info = userSessionData?.getInfo()
        info?.setCount(0)
        userSessionData?.setContent("")
        KvStore.put(userSessionData, "ENTER_RESP_MODEL")
    }

    /**
     * 获取Enter Response Content
     *
     * @return
     */
    fun getEnterRespContent(): String {
        val userSessionData = KvStore.getObject(
            UserSessionData::class.java, "ENTER_RESP_MODEL"
        ) as UserSessionData?
        return userSessionData?.getContent() ?: ""
    }

    /**
     * 获取Enter Response Sequence
     */
    @JvmStatic
    fun getEnterRespSequence(): Long {
        val userSessionData = KvStore.getObject(
            UserSessionData::class.java, "ENTER_RESP_MODEL"
        ) as UserSessionData?
        val info = userSessionData?.getInfo()
        // -1 means no enter response is stored.
        return info?.getSequence() ?: -1
    }

    /**
     * 获取Enter Response Info
     */
    fun getEnterRespInfo(): MoreData? {
        val userSessionData = KvStore.getObject(
            UserSessionData::class.java, "ENTER_RESP_MODEL"
        ) as UserSessionData?
        return userSessionData?.getInfo()
    }

    /**
     * 获取Enter Response Count
     */
    @get:JvmName("enterRespCountValue")
    val enterRespCount: Int
        get() {
            val userSessionData = KvStore.getObject(
                UserSessionData::class.java, "ENTER_RESP_MODEL"
            ) as UserSessionData?
            val info = userSessionData?.getInfo()
            return info?.getCount() ?: 0
        }

    /**
     * 处理服务器返回的开场数据
     */
    fun reportEnterResp(userSessionData: UserSessionData?) {
        // A null response posts no event and starts no sync.
        if (userSessionData == null) {
            return
        }
        EventBus.get<EnterRespEvent>(EnterRespEvent::class.java.name).post(EnterRespEvent())
        com.bumptech.glide.c_2.G()

        // The deep link is handled only when it was not completed before and a deep link exists.
        if (!KvStore.getBoolean(
                "KEY_HAS_COMPLETED_DEEP_LINK",
                false
            ) && !AdIdHelper.getDeepLink(AppContext.getContext())
                .isNullOrEmpty()
        ) {
            ScreenUtils.appScope.launch(Dispatchers.IO) { DeepLinkCoroutine()() }
        }
        // Domain sync starts on every enter response.
        ScreenUtils.appScope.launch { DomainSyncTask()() }

        //获取云导航列表
        if (!KvStore.getBoolean(
                "GET_SERVER_NAVIGATION_OF_" + getEnterRespSequence(),
                false
            )
        ) {
            val enterRespInfo = userSessionData.getNavigation()
            if (enterRespInfo != null) {
                val  siteInfos = enterRespInfo.getSites()
                if (siteInfos!= null){
                    val list: MutableList<Draft> =
                        ArrayList()
                    // Positions continue after the DAO-derived value. If it returns 5, three sites
                    // get 6, 7 and 8.
                    var pos = com.bumptech.glide.c_2.V(
                        BrowserDB.getInstance().count()
                    ) + 1
                    for (site in siteInfos) {
                        val bean =
                            Utils.toDraft(site)
                        bean.position=(pos++)
                        list.add(bean)
                    }

                    // An empty site list still posts the refresh and marks the sequence as
                    // handled.
                    if (list.size > 0) {
                        BrowserDB.getInstance().navigationDao().insertAll(list)
                        val navigationList =
                            NavigationManager.navigationList
                        // The in-memory list is replaced with only the newly imported entries.
                        navigationList.clear()
                        navigationList.addAll(list)
                    }

                    EventBus.get<NavigationRefreshEvent>(NavigationRefreshEvent::class.java.name).post(NavigationRefreshEvent(false))
                    KvStore.put(true, "GET_SERVER_NAVIGATION_OF_" + getEnterRespSequence())
                }

            }

        }

    }

    /** Time (ms) of the last refresh that found an enter response; -1 until one has. */
    private var lastSyncTime = -1L

    /** Re-reads the stored enter response; while one is stored, now counts as the last sync time. */
    fun refresh() {
        if (getEnterRespSequence() != -1L) lastSyncTime = System.currentTimeMillis()
    }

    fun getLastSyncTime(): Long = lastSyncTime

    @JvmStatic
    fun setSyncSetting(syncSetting: Int) {
        this.syncSetting = syncSetting
        KvStore.put(this.syncSetting, "KEY_SYNC_SETTING" + getEnterRespSequence())
    }

    /**
     * 请求开场数据，失败时回退到本地导航
     */
    suspend fun requestEnter() {
        // Set before the request starts.
        ServiceLocator.isSyncing = true
        try {
            var respModel = KvStore.getObject(UserSessionData::class.java, "ENTER_RESP_MODEL")
            var isFirstEnter = false
            val count: Int
            if (respModel == null) {
                isFirstEnter = true
                count = 0
            } else {
                // The count from the previous response is sent back. It is 0 on the first enter.
                count = (respModel as UserSessionData).getInfo()?.getCount() ?: 0
            }
            val request = EnterRequest(count)
            // Flow errors fall back to local navigation in catch. The outer catch only sees
            // exceptions thrown outside the flow, such as from getApi or the stored-object cast.
            ServiceLocator.getApi().enter(request).flowOn(Dispatchers.IO)
                .catch { e ->
                    e.printStackTrace()
                    NavigationManager.onEnterFailed()
                    ServiceLocator.isSyncing = false
                }
                .collect { }
        } catch (e: Throwable) {
            e.printStackTrace()
            // Falls back to local navigation. Within this method, isSyncing is cleared only on
            // the failure paths.
            NavigationManager.onEnterFailed()
            ServiceLocator.isSyncing = false
        }
    }

    /** False until the current session's data has been synced; a new session clears it. */
    @JvmField
    var synced = false

    /** The stored enter sequence: the signed-in user's uin that synced rows carry. */
    val enterRespSequence: Long
        @JvmName("enterRespSequenceValue") get() = getEnterRespSequence()

    /** The stored enter response content, "" when none is stored. */
    val enterRespContent: String
        @JvmName("enterRespContentValue") get() = getEnterRespContent()

    @JvmStatic
    fun getEnterRespCount(): Int = enterRespCount

    /** The signed-in account of the stored session: its user id, "" when nobody is signed in. */
    val accountId: String
        get() = storedSession()?.user?.id ?: ""

    /** The stored session's token, "" when nobody is signed in. */
    val accountToken: String
        get() = storedSession()?.userToken ?: ""

    /**
     * 0 while nobody is signed in (no stored user or a guest login type of 0); otherwise the login
     * type of the signed-in account (2 Facebook, 3 Google).
     */
    fun getLoginStatus(): Int {
        val user = storedSession()?.user ?: return 0
        if (user.id.isNullOrEmpty() || storedSession()?.userToken.isNullOrEmpty()) return 0
        return user.sourceId
    }

    /** Adds the data kinds of [bit] (1 bookmarks, 2 history, 4 search, 8 quick links) to what is synced. */
    fun setSync(bit: Int) = setSyncSetting(syncSetting or bit)

    /** Stops syncing the data kinds of [bit]. */
    fun cancelSync(bit: Int) = setSyncSetting(syncSetting and bit.inv())

    /** Handles the stored enter response, as a fresh one is handled. */
    fun reportEnterResp() = reportEnterResp(storedSession())

    /**
     * After a session change: the server's navigation of [session] (the stored one when null), if it
     * has one not yet imported, else the local default navigation; then the home grid reloads.
     */
    @JvmOverloads
    fun applyNavigationConfig(session: UserSessionData? = null) {
        val data = session ?: storedSession()
        if (data?.getNavigation()?.getSites() != null) {
            reportEnterResp(data)
        } else {
            NavigationManager.initDefaults()
            EventBus.get<NavigationRefreshEvent>(NavigationRefreshEvent::class.java.name).post(NavigationRefreshEvent(false))
        }
    }

    private fun storedSession(): UserSessionData? =
        KvStore.getObject(UserSessionData::class.java, "ENTER_RESP_MODEL") as UserSessionData?
}
