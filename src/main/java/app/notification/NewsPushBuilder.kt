/*
 * Picks one news item and renders it into three notification layouts. When the stored fetch time
 * is more than four hours old, buildNewsPush fetches a fresh pool from the server and picks a
 * random item; otherwise it draws a random item from the pool cached in KvStore. The picked item
 * is removed from whichever pool it came from before that pool is written back, so later calls
 * draw from what remains. Cover bitmaps are loaded with Glide at three sizes, and each layout plus
 * its bitmap goes through fillNewsItem. The result is returned as a NotifyContent after show
 * events and hour/day markers are recorded.
 */
package app.notification

import analytics.Analytics
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.os.Build
import android.util.DisplayMetrics
import android.view.View
import android.widget.RemoteViews
import app.account.ApiResponse
import app.account.ServiceLocator
import app.analytics.AnalyticsEvents
import app.config.KvStore
import app.config.ScreenUtils
import app.device.DeviceCheck
import app.notification.NewsPushViews as M3u8DownloadDao
import app.download.News
import app.notify.service.NotifyConstants
import app.notify.service.NotifyContent
import app.setting.AppConfig
import app.transform.RoundedCornersTransform
import app.work.constraints2.AppContext
import com.ai.king.browser.R
import com.bumptech.glide.Glide
import com.google.gson.reflect.TypeToken
import news.NewsResults
import java.util.ArrayList
import java.util.Calendar

object NewsPushBuilder {

    /**
     * Collects every bitmap loaded by buildNewsPush; this object only appends to it and never
     * clears it.
     */
    val pushBitmaps = ArrayList<Bitmap>()
    /**
     * Pixel radius for the rounded-corner transform on the medium cover, computed once when the
     * object initializes.
     */
    val cornerRadius = ScreenUtils.dpToPx(2)
    private val imageGap = ScreenUtils.dpToPx(16)
    /**
     * Horizontal padding in pixels added around the button on pre-Android 12 or legacy-style
     * devices.
     */
    val contentPadding = ScreenUtils.dpToPx(12)

    /**
     * Writes one item into the wrapper's views: headline, content (except for style 2), a badge
     * for newsType 3 or 4, the wrapper's bitmap or a placeholder, and a click intent carrying the
     * news id.
     */
    fun fillNewsItem(context: Context, id: Int, news: News, style: Int, remoteViews: M3u8DownloadDao) {
        remoteViews.apply {
            if (AppConfig.ramNewDesign()) {
                AppConfig.getInstance(context).applyTitleStyle(views, R.id.notify_title_tv)
            }

            views.setTextViewText(R.id.notify_title_tv, news.headline)

            if (style != 2) {
                views.setTextViewText(R.id.notify_content_tv, news.content)
            }

            // newsType 3 shows the video badge and 4 the GIF badge; every other type hides the
            // badge view completely.
            if (news.newsType == 3 || news.newsType == 4) {
                views.setViewVisibility(R.id.news_play_icon, View.VISIBLE)
                views.setImageViewResource(R.id.news_play_icon, if (news.newsType == 3) R.drawable.ic_news_video else R.drawable.ic_news_gif)
            } else {
                views.setViewVisibility(R.id.news_play_icon, View.GONE)
            }

            bitmap?.let {
                views.setImageViewBitmap(R.id.notify_news_cover, it)
                // Background color 0 is fully transparent ARGB, so only the bitmap shows in the
                // cover view.
                views.setInt(R.id.notify_news_cover, "setBackgroundColor", 0)
            } ?: run {
                // With no bitmap, style 1 (the medium layout) gets the place_b drawable, while
                // styles 0 and 2 get place_s.
                if (style == 1) {
                    views.setImageViewResource(R.id.notify_news_cover, R.drawable.ic_notify_news_place_b)
                } else {
                    views.setImageViewResource(R.id.notify_news_cover, R.drawable.ic_notify_news_place_s)
                }
            }

            val requestCode = id

            // The second request code is the id plus NotifyConstants.requestCodeOffset, so all
            // three layouts built with the same id get identical code pairs.
            views.setOnClickPendingIntent(
                R.id.notify_btn,
                NotifyConstants.buildPendingIntent(
                    NotifyConstants.typeNews,
                    0,
                    requestCode,
                    NotifyConstants.requestCodeOffset + requestCode,
                    news.newsId.toString()
                )
            )
        }
    }

    suspend fun buildNewsPush(): NotifyContent? {

        val cornerRadius = cornerRadius

        val context = AppContext.getContext()
        var news: News? = null

        // refresh the news pool from the server at most every 4 hours, otherwise take from the cached pool
        if (System.currentTimeMillis() - KvStore.getLong("LAST_GET_POOL_TIME", 0) > 4 * 60 * 60 * 1000) {
            try {
                // execute() runs the request synchronously on the calling thread; any network or
                // parsing exception is caught below, and control falls through to the cached pool.
                val newsApi = ServiceLocator.getService().fetchNewsPool(com.facebook.login.v_2.s())
                val response = newsApi.execute()
                // Only code 0 with a non-empty result list counts; an empty list leaves news null
                // and keeps the old pool and timestamp, so the next call tries the server again.
                val apiNews = response.body() as ApiResponse<NewsResults>?
                if (apiNews?.code == 0 && apiNews.data?.results != null) {
                    apiNews.data?.let {
                        val results = it.results
                        if (results != null && results.size > 0) {
                            news = results.random()

                            val newsPool = ArrayList<News>()
                            results.forEach {
                                // Removal uses equality, so any duplicates equal to the picked
                                // item are dropped from the stored pool as well.
                                if (it != news) {
                                    newsPool.add(it)
                                }
                            }
                            KvStore.put(newsPool, "LAST_NEWS_POOL")
                            // The timestamp is saved only after a non-empty pool is stored, so a
                            // failed fetch does not start a new four-hour window.
                            KvStore.put(System.currentTimeMillis(), "LAST_GET_POOL_TIME")
                        }
                    }
                }
            } catch (e: Exception) {
                e.message
                e.printStackTrace()
            }

        }

        // Reached when the fetch was skipped, failed, or returned nothing usable.
        if (news == null) {

            val newsPool = KvStore.getObjectOfType(
                "LAST_NEWS_POOL",
                object : TypeToken<ArrayList<News>>() {}
            ) as ArrayList<News>?
            if (newsPool != null && newsPool.isNotEmpty()) {
                // Each draw shrinks the stored pool, for example from 20 items to 19; once it is
                // empty, calls return null until the four-hour window allows another fetch.
                news = newsPool.random()

                val nextPool = ArrayList<News>()
                newsPool.forEach {
                    if (it != news) {
                        nextPool.add(it)
                    }
                }
                KvStore.put(nextPool, "LAST_NEWS_POOL")
            }
        }

        if (news == null) {
            return null
        }

        // Converts dp sizes to pixels with the system density; at density 2.75 this gives bigW
        // 946, bigH 495, nm 258 and hm 176, with truncation toward zero.
        val displayMetrics: DisplayMetrics = Resources.getSystem().getDisplayMetrics()
        val bigW: Int = (344 * displayMetrics.density).toInt()
        val bigH: Int = (180 * displayMetrics.density).toInt()
        val nm = (94 * displayMetrics.density).toInt()
        val hm = (64 * displayMetrics.density).toInt()


        var url1 = news.orgImgPath
        if (url1.isNullOrEmpty()) {
            url1 = news.thumbnailPath
        }

        var bitmap: Bitmap? = null
        var smallBitmap: Bitmap? = null
        var mediumBitmap: Bitmap? = null
        // submit().get() blocks until each load ends, and all three loads share one try. A failure
        // on the first load leaves all three null, and a failure on the second keeps only the big
        // bitmap.
        try {
            bitmap = Glide.with(context).asBitmap().load(url1).override(bigW, bigH).submit().get()
            smallBitmap = Glide.with(context).asBitmap().load(url1).override(nm, hm).submit().get()
            mediumBitmap = Glide.with(context).asBitmap().load(url1)
                .override(nm, hm)
                .transform(RoundedCornersTransform(cornerRadius))
                .submit().get()
        } catch (e: Exception) {
        }

        // The retry prefers thumbnailPath and only fills the small and medium bitmaps that are
        // still null; the big bitmap is not retried.
        url1 = news.thumbnailPath
        if (url1.isNullOrEmpty()) {
            url1 = news.orgImgPath
        }

        try {
            if (smallBitmap == null) {
                smallBitmap = Glide.with(context).asBitmap().load(url1)
                    .override(nm, hm).submit().get()
            }

            if (mediumBitmap == null) {
                mediumBitmap = Glide.with(context).asBitmap().load(url1)
                    .override(nm, hm)
                    .transform(RoundedCornersTransform(cornerRadius))
                    .submit().get()
            }
        } catch (e: Exception) {
        }

        val context1 = AppContext.getContext()

        val remoteViews = RemoteViews(context1.packageName, R.layout.layout_push_news_small)
        val bigPic = RemoteViews(context1.packageName, R.layout.layout_news_push_small_2)
        val middlePic = RemoteViews(context1.packageName, R.layout.layout_push_news_middle)
        // typeAlertC is both the id passed to fillNewsItem and the NotifyContent id.
        val requestCode = NotifyConstants.typeAlertC

        // The medium layout gets padding only on its right side, while the small layout gets it on
        // both sides.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || DeviceCheck.isLegacyStyle()) {
            middlePic.setViewPadding(R.id.notify_btn, 0, 0, contentPadding, 0)
            remoteViews.setViewPadding(R.id.notify_btn, contentPadding, 0, contentPadding, 0)
        }

        val context2 = AppContext.getContext()
        // Styles map to layouts as 0 small, 1 medium with the rounded bitmap, and 2 big; each
        // wrapper pairs one bitmap with one RemoteViews.
        fillNewsItem(context2, requestCode, news, 0, M3u8DownloadDao(smallBitmap, remoteViews))
        fillNewsItem(context2, requestCode, news, 1, M3u8DownloadDao(mediumBitmap, middlePic))
        fillNewsItem(context2, requestCode, news, 2, M3u8DownloadDao(bitmap, bigPic))

        val content = NotifyContent(
            requestCode,
            news.headline ?: "",
            bigPic,
            middlePic,
            remoteViews,
            "news"
        )
        // 上报推送头条显示事件
        Analytics.reportEventWithArg("Kib_push_show", "news")
        AnalyticsEvents.reportSecondId(
            Analytics.helper,
            "news"
        )
        // Stores a single-bit mask for the current hour, replacing any earlier value; at 14:xx it
        // is 1 shl 14 = 16384.
        val calendar = Calendar.getInstance()
        val oneHour = 1L
        val hourBit = oneHour shl calendar[Calendar.HOUR_OF_DAY]
        KvStore.put(hourBit, "PUSH_NEWS_HOUR_BIT")
        // Only the day of the month is kept, so the same day number in different months stores the
        // same value.
        KvStore.put(Calendar.getInstance().get(Calendar.DAY_OF_MONTH), "PUSH_NEWS_DATE")

        // Only non-null bitmaps are appended, so each call adds zero to three bitmaps.
        bitmap?.let { pushBitmaps.add(it) }
        smallBitmap?.let { pushBitmaps.add(it) }
        mediumBitmap?.let { pushBitmaps.add(it) }

        return content
    }
}
