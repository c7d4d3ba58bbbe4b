/*
 * Declares the backend endpoints for Retrofit. Every method but uploadFile POSTs a Gson-serialised
 * body to a fixed path and gets the reply wrapped in ApiResponse. Methods returning Call do
 * nothing until the caller runs execute() or enqueue(). Methods returning Flow only work if the
 * Retrofit instance has a call adapter that turns calls into Flow. Many paths are declared two or
 * three times under different names, so a change to one path, body or answer type must be repeated
 * on its twins.
 */
package app.account

import app.download.News
import news.NewsPage
import news.NewsResults
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Url
import retrofit2.Call
import kotlinx.coroutines.flow.Flow
import okhttp3.RequestBody

// 接口定义（集中管理所有API）
interface ApiService {
    // 1. 安装上报
    @POST("/api-v2/app/install")
    fun reportInstallRx(@Body req: InstallRequest): Call<ApiResponse<UserSessionData>>

    // 2. 安装上报
    @POST("/api-v2/app/install")
    fun reportInstall(@Body req: InstallRequest): Flow<ApiResponse<UserSessionData>>

    // 3. 退出（注销）
    @POST("/api-v2/sign/logout")
    fun logout(@Body body: RequestBody): Flow<ApiResponse<ResultData>>

    // 4. 上传FCM Token
    @POST("/api-v2/sign/fcmToken")
    fun uploadFcmToken(@Body req: FcmTokenRequest): Flow<ApiResponse<ResultData>>

    // 5. 第三方登录
    @POST("/api-v2/sign/otherLogin")
    fun otherLogin(@Body body: OtherLoginRequest): Flow<ApiResponse<UserSessionData>>

    // 6. 获取首页开始信息
    @POST("/api-v2/climate/atStart")
    fun fetchWeatherAtStart(@Body weatherReq: RegionLocation): Flow<ApiResponse<WeatherStartInfo>>

    // 7. 查询详细天气
    @POST("/api-v2/climate/particulars")
    fun fetchParticulars(@Body weatherReq: RegionLocation): Flow<ApiResponse<WeatherParticularsResponse>>

    /**
     * Call form of fetchParticulars, for callers that block with execute() or use enqueue()
     * callbacks instead of collecting a Flow.
     */
    @POST("/api-v2/climate/particulars")
    fun fetchParticularsRx(@Body weatherReq: RegionLocation): Call<ApiResponse<WeatherParticularsResponse>>

    // 8. 获取天气预警
    @POST("/api-v2/climate/warning")
    fun fetchWeatherWarning(@Body weatherReq: RegionLocation): Flow<ApiResponse<LocationAlerts>>

    /**
     * Call form of fetchWeatherWarning on the same warning path; fetchAlerts below has the
     * identical signature.
     */
    @POST("/api-v2/climate/warning")
    fun fetchWeatherWarningRx(@Body weatherReq: RegionLocation): Call<ApiResponse<LocationAlerts>>

    // 9. 查询用户权益
    @POST("/api-v2/pay/getUserPower")
    fun fetchUserPower(@Body body: RequestBody): Flow<ApiResponse<UserPowerResponse>>

    // 10. 请求链接
    @POST("/api-v2/theLink/request")
    fun requestTheLink(@Body req: LinkRequest): Flow<ApiResponse<TheLinkResult>>

    // 11. 查询支付商品
    @POST("/api-v2/pay/queryPayGoods")
    fun queryPayGoods(@Body body: RequestBody): Flow<ApiResponse<GoodsListData>>

    // 12. 意见提交
    @POST("/api-v2/clientUser/adviceSubmit")
    fun submitAdvice(@Body feedbackReq: FeedbackRequest): Flow<ApiResponse<ResultData>>

    // 13. 获取系统配置信息
    @POST("/api-v2/system/wholeConfig")
    fun fetchWholeConfig(@Body body: RequestBody): Flow<ApiResponse<DownloadUrls>>

    // 14. GCS文件操作
    @POST("/api-v2/gcs/createToken")
    fun createGcsToken(@Body tokenModel: GcsTokenRequest): Flow<ApiResponse<StorageCredential>>

    /**
     * Posts a FileListRequest of file_key and path pairs and answers with a single ResultData, not
     * a status per file.
     */
    @POST("/api-v2/gcs/done")
    fun markGcsDone(@Body tokenModel: FileListRequest): Flow<ApiResponse<ResultData>>

    @PUT
    fun uploadFile(@Url url: String, @Header("Authorization") token: String, @Body body: RequestBody): Call<Void>

    // 15. 请求可下载的网站列表
    @POST("/api-v2/system/downloadWebsite/fetch")
    fun fetchDownloadWebsites(@Body body: RequestBody): Flow<ApiResponse<WebsiteListData>>

    // 16. 获取背景图片
    @POST("/api-v2/climate/backgroundImages")
    fun fetchBackgroundImages(@Body req: RequestBody): Flow<ApiResponse<SearchResults>>
    /**
     * Call form of fetchBackgroundImages; fetchBackground below has the same signature and path.
     */
    @POST("/api-v2/climate/backgroundImages")
    fun fetchBackgroundImagesRx(@Body req: RequestBody): Call<ApiResponse<SearchResults>>

    // 17. 校验Google支付
    @POST("/api-v2/pay/checkGooglePay")
    fun checkGooglePay(@Body body: PayOrder): Flow<ApiResponse<ResultData>>

    // 18. 获取首页内容
    @POST("/api-v2/system/navigateWebsite/home")
    fun fetchNavigateWebsiteHome(@Body req: RequestBody): Flow<ApiResponse<CategoryGroups>>

    // 19. 获取【推送】推荐内容
    @POST("/api-v2/article/pushRecommend")
    fun fetchPushRecommend(@Body req: RequestBody): Call<ApiResponse<NewsResults>>

    // 20. 根据id 查询新闻内容
    @POST("/api-v2/article/moreContent")
    fun fetchMoreContent(@Body req: NewsIdRequest2): Flow<ApiResponse<News>>

    // 21. 白名单域名
    @POST("/api-v2/system/domainWhiteList/fetch")
    fun fetchDomainWhiteList(@Body body: RequestBody): Flow<ApiResponse<DomainWhiteListData>>

    // 22. 根据分类ID 查询新闻内容
    @POST("/api-v2/article/searchByCategory")
    fun searchArticlesByCategory(@Body req: CategoryArticleRequest): Flow<ApiResponse<NewsPage>>

    // 23. 添加书签
    @POST("api-v2/clientUser/bookmark/add")
    fun addBookmark(@Body body: BookmarkAddRequest): Call<ApiResponse<ResultData>>

    // 24. 查询书签
    @POST("/api-v2/clientUser/bookmark/fetch")
    fun fetchBookmarks(@Body body: TimeRangePageRequest): Call<ApiResponse<SetsPage>>

    // 25. 添加搜索历史
    @POST("/api-v2/clientUser/searchHistory/add")
    fun addSearchHistory(@Body body: EntryList): Call<ApiResponse<ResultData>>

    // 26. 查询搜索历史
    @POST("/api-v2/clientUser/searchHistory/fetch")
    fun fetchSearchHistory(@Body body: TimeRangePageRequest): Call<ApiResponse<SearchHistorySets>>

    // 27. 添加浏览记录
    @POST("/api-v2/clientUser/browsingHistory/add")
    fun addBrowsingHistory(@Body body: CleanSchedule): Call<ApiResponse<ResultData>>

    // 28. 查询浏览记录
    @POST("/api-v2/clientUser/browsingHistory/fetch")
    fun fetchBrowsingHistory(@Body body: TimeRangePageRequest): Call<ApiResponse<BrowsingHistoryPage>>

    // 29. 添加快捷方式书签
    @POST("/api-v2/clientUser/shortcutBookmark/add")
    fun addShortcutBookmark(@Body body: ShortcutBookmarkAddRequest): Call<ApiResponse<ResultData>>

    // 30. 查询快捷方式书签
    @POST("/api-v2/clientUser/shortcutBookmark/fetch")
    fun fetchShortcutBookmarks(@Body body: TimeRangePageRequest): Call<ApiResponse<SetListData>>

    // The names below are the ones the callers use, each on the endpoint of the method above it
    // that has the same body and answer.

    /** app/install when the app enters. */
    @POST("/api-v2/app/install")
    fun enter(@Body req: EnterRequest): Flow<ApiResponse<UserSessionData>>

    /** app/install with the common request parameters as body (ConfigLoader). */
    @POST("/api-v2/app/install")
    fun b(@Body body: RequestBody): Flow<ApiResponse<UserSessionData>>

    /**
     * Same fcmToken path and body as uploadFcmToken; the body wraps only the token, which may be
     * null.
     */
    @POST("/api-v2/sign/fcmToken")
    fun request(@Body req: FcmTokenRequest): Flow<ApiResponse<ResultData>>

    /**
     * Twin of otherLogin; both give UserSessionData, the same session type that install returns.
     */
    @POST("/api-v2/sign/otherLogin")
    fun postOtherLogin(@Body body: OtherLoginRequest): Flow<ApiResponse<UserSessionData>>

    /**
     * Twin of fetchWeatherAtStart, answering with WeatherStartInfo.
     */
    @POST("/api-v2/climate/atStart")
    fun fetchWeather(@Body weatherReq: RegionLocation): Flow<ApiResponse<WeatherStartInfo>>

    /**
     * Flow twin of fetchParticulars; fetchParticularsRx is the Call form of this path.
     */
    @POST("/api-v2/climate/particulars")
    fun getWeather(@Body weatherReq: RegionLocation): Flow<ApiResponse<WeatherParticularsResponse>>

    /**
     * Returns Call, unlike getWeatherAlerts below, matching fetchWeatherWarningRx; the two warning
     * names differ in how they are run, not in what they send.
     */
    @POST("/api-v2/climate/warning")
    fun fetchAlerts(@Body weatherReq: RegionLocation): Call<ApiResponse<LocationAlerts>>

    @POST("/api-v2/climate/warning")
    fun getWeatherAlerts(@Body weatherReq: RegionLocation): Flow<ApiResponse<LocationAlerts>>

    @POST("/api-v2/climate/backgroundImages")
    fun fetchBackground(@Body req: RequestBody): Call<ApiResponse<SearchResults>>

    /**
     * Flow twin of fetchBackgroundImages, answering with SearchResults.
     */
    @POST("/api-v2/climate/backgroundImages")
    fun getWeatherBackgrounds(@Body req: RequestBody): Flow<ApiResponse<SearchResults>>

    /**
     * Same getUserPower call as fetchUserPower; the body is a prebuilt RequestBody, so the caller
     * assembles its JSON.
     */
    @POST("/api-v2/pay/getUserPower")
    fun powerFlagFlow(@Body body: RequestBody): Flow<ApiResponse<UserPowerResponse>>

    /**
     * Same queryPayGoods call as queryPayGoods, answering with GoodsListData.
     */
    @POST("/api-v2/pay/queryPayGoods")
    fun productFlow(@Body body: RequestBody): Flow<ApiResponse<GoodsListData>>

    /**
     * Same call as checkGooglePay, sending a PayOrder and answering only with ResultData.
     */
    @POST("/api-v2/pay/checkGooglePay")
    fun requestPay(@Body body: PayOrder): Flow<ApiResponse<ResultData>>

    /**
     * Twin of submitAdvice; FeedbackRequest needs non-null content and email, while pictures may
     * be null.
     */
    @POST("/api-v2/clientUser/adviceSubmit")
    fun submitFeedback(@Body feedbackReq: FeedbackRequest): Flow<ApiResponse<ResultData>>

    /** The two config calls DomainSyncTask makes after the white list. */
    @POST("/api-v2/system/wholeConfig")
    fun fetchDomainConfig(@Body body: RequestBody): Flow<ApiResponse<DownloadUrls>>

    /**
     * Twin of fetchDownloadWebsites, answering with WebsiteListData.
     */
    @POST("/api-v2/system/downloadWebsite/fetch")
    fun fetchDomainExtras(@Body body: RequestBody): Flow<ApiResponse<WebsiteListData>>

    /**
     * Differs from fetchDomainWhiteList only in the case of one letter; both hit the same path, so
     * check which name a caller uses before changing either.
     */
    @POST("/api-v2/system/domainWhiteList/fetch")
    fun fetchDomainWhitelist(@Body body: RequestBody): Flow<ApiResponse<DomainWhiteListData>>

    /**
     * Call twin of fetchPushRecommend, answering with NewsResults.
     */
    @POST("/api-v2/article/pushRecommend")
    fun fetchNewsPool(@Body req: RequestBody): Call<ApiResponse<NewsResults>>

    /**
     * Twin of fetchMoreContent; it takes NewsIdRequest2, not this package's NewsIdRequest.
     */
    @POST("/api-v2/article/moreContent")
    fun fetchNewsId(@Body req: NewsIdRequest2): Flow<ApiResponse<News>>

    /**
     * Third name for searchByCategory after searchArticlesByCategory; fetchCategoryArticles below
     * is identical too.
     */
    @POST("/api-v2/article/searchByCategory")
    fun getCategoryArticles(@Body req: CategoryArticleRequest): Flow<ApiResponse<NewsPage>>

    @POST("/api-v2/article/searchByCategory")
    fun fetchCategoryArticles(@Body req: CategoryArticleRequest): Flow<ApiResponse<NewsPage>>

    /**
     * Same body and answer as addBookmark, but this path starts with a slash. Retrofit therefore
     * resolves it from the host root, while addBookmark's path is resolved against the base URL's
     * path.
     */
    @POST("/api-v2/clientUser/bookmark/add")
    fun pushBookmarks(@Body body: BookmarkAddRequest): Call<ApiResponse<ResultData>>

    /**
     * Fetches one page of bookmarks by start time and page number; SetsPage returns next_page_no
     * alongside the items.
     */
    @POST("/api-v2/clientUser/bookmark/fetch")
    fun pullBookmarks(@Body body: TimeRangePageRequest): Call<ApiResponse<SetsPage>>

    /**
     * Twin of addSearchHistory, sending an EntryList.
     */
    @POST("/api-v2/clientUser/searchHistory/add")
    fun pushSearchHistory(@Body body: EntryList): Call<ApiResponse<ResultData>>

    @POST("/api-v2/clientUser/searchHistory/fetch")
    fun pullSearchHistory(@Body body: TimeRangePageRequest): Call<ApiResponse<SearchHistorySets>>

    /**
     * Twin of addBrowsingHistory; its body type is CleanSchedule.
     */
    @POST("/api-v2/clientUser/browsingHistory/add")
    fun pushWebHistory(@Body body: CleanSchedule): Call<ApiResponse<ResultData>>

    /**
     * Paged like pullBookmarks, answering with BrowsingHistoryPage.
     */
    @POST("/api-v2/clientUser/browsingHistory/fetch")
    fun pullWebHistory(@Body body: TimeRangePageRequest): Call<ApiResponse<BrowsingHistoryPage>>

    /** Quick links of the home page are synced as shortcut bookmarks. */
    @POST("/api-v2/clientUser/shortcutBookmark/add")
    fun pushNavigation(@Body body: ShortcutBookmarkAddRequest): Call<ApiResponse<ResultData>>

    /**
     * Twin of fetchShortcutBookmarks; unlike the bookmark and history fetches, its SetListData
     * carries no next page number.
     */
    @POST("/api-v2/clientUser/shortcutBookmark/fetch")
    fun pullNavigation(@Body body: TimeRangePageRequest): Call<ApiResponse<SetListData>>
}
