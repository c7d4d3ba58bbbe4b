/*
 * Loads one stored news item by id for the detail screen and, once it has usable content, shows it
 * after a minimum loading time and a short wait for ads. The row is read through a Room query on
 * news_detail. A missing row or empty content hands the work to NewsFetcher on AppScope's IO
 * dispatcher and ends without touching the screen. Otherwise the activity's current news and URL
 * are set, and NewsDetailAdCoroutine runs on the main dispatcher to show the ad, load the page and
 * hide the overlay.
 */
package app.news

import androidx.room.RoomSQLiteQuery
import android.database.Cursor
import android.os.SystemClock
import util.AppScope
import com.ai.king.browser.db.BrowserDB
import com.ai.king.browser.ui.news.NewsDetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit
import ads.AdManager
import app.download.News
import app.news2.NewsFetcher

class NewsDetailLoadCoroutine(private val activity: NewsDetailActivity) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {

    /** The decompiled call shape: the continuation slot is unused. */
    constructor(activity: NewsDetailActivity, continuation: Any?) : this(activity)

    /**
     * Lets the class be launched as a coroutine block; the scope argument is ignored.
     */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = invoke()

    suspend operator fun invoke() {
        val viewModel = activity.viewModel
        val newsId2 = viewModel.getNewsId2()
        val dao = BrowserDB.getInstance().getFileDataDao()
        // The query takes one bind argument, and limit 1 means at most one row is mapped.
        val query = RoomSQLiteQuery.acquire("select * from news_detail where news_id =? limit 1", 1)
        query.bindLong(1, newsId2)
        val db = dao.db as androidx.room.RoomDatabase
        app.news2.NewsTables.open(db)
        db.assertNotSuspendingTransaction()
        val cursor: Cursor = dj.o_2.i0(db, query, false)
        // Column indices are resolved by name before the cursor moves; the result is null when the
        // cursor has no row.
        val queried: News? = try {
            val newsIdIndex = com.facebook.login.v_2.r(cursor, "news_id")
            val publishTimeIndex = com.facebook.login.v_2.r(cursor, "publish_time")
            val linkPathIndex = com.facebook.login.v_2.r(cursor, "link_path")
            val headlineIndex = com.facebook.login.v_2.r(cursor, "headline")
            val orgImgPathIndex = com.facebook.login.v_2.r(cursor, "org_img_path")
            val imgPathIndex = com.facebook.login.v_2.r(cursor, "img_path")
            val thumbnailPathIndex = com.facebook.login.v_2.r(cursor, "thumbnail_path")
            val videoUrlIndex = com.facebook.login.v_2.r(cursor, "video_url")
            val contentIndex = com.facebook.login.v_2.r(cursor, "content")
            val mediaIdIndex = com.facebook.login.v_2.r(cursor, "media_id")
            val mediaNameIndex = com.facebook.login.v_2.r(cursor, "media_name")
            val mediaIconIndex = com.facebook.login.v_2.r(cursor, "media_icon")
            val typeIndex = com.facebook.login.v_2.r(cursor, "type")
            val voiceUrlIndex = com.facebook.login.v_2.r(cursor, "voice_url")
            val webViewIndex = com.facebook.login.v_2.r(cursor, "web_view")
            val srcImageWhIndex = com.facebook.login.v_2.r(cursor, "src_image_wh")
            val srcImageRatioIndex = com.facebook.login.v_2.r(cursor, "src_image_ratio")
            val groupIndex = com.facebook.login.v_2.r(cursor, "group")
            val readIndex = com.facebook.login.v_2.r(cursor, "read")
            if (cursor.moveToFirst()) {
                News().apply {
                    // Numeric columns are read directly. Text columns and the image ratio are
                    // checked with isNull first, so a SQL NULL stays null instead of becoming a
                    // default value.
                    newsId = cursor.getLong(newsIdIndex)
                    publishTime = cursor.getLong(publishTimeIndex)
                    linkPath = if (cursor.isNull(linkPathIndex)) null else cursor.getString(linkPathIndex)
                    headline = if (cursor.isNull(headlineIndex)) null else cursor.getString(headlineIndex)
                    orgImgPath = if (cursor.isNull(orgImgPathIndex)) null else cursor.getString(orgImgPathIndex)
                    imgPath = if (cursor.isNull(imgPathIndex)) null else cursor.getString(imgPathIndex)
                    thumbnailPath =
                        if (cursor.isNull(thumbnailPathIndex)) null else cursor.getString(thumbnailPathIndex)
                    videoUrl = if (cursor.isNull(videoUrlIndex)) null else cursor.getString(videoUrlIndex)
                    content = if (cursor.isNull(contentIndex)) null else cursor.getString(contentIndex)
                    mediaId = cursor.getLong(mediaIdIndex)
                    mediaName = if (cursor.isNull(mediaNameIndex)) null else cursor.getString(mediaNameIndex)
                    mediaIcon = if (cursor.isNull(mediaIconIndex)) null else cursor.getString(mediaIconIndex)
                    type = cursor.getInt(typeIndex)
                    voiceUrl = if (cursor.isNull(voiceUrlIndex)) null else cursor.getString(voiceUrlIndex)
                    webView = cursor.getInt(webViewIndex)
                    srcImageWh = if (cursor.isNull(srcImageWhIndex)) null else cursor.getString(srcImageWhIndex)
                    srcImageRatio =
                        if (cursor.isNull(srcImageRatioIndex)) null else cursor.getFloat(srcImageRatioIndex)
                    group = cursor.getInt(groupIndex)
                    // The read column is stored as an integer, and any non-zero value counts as
                    // read.
                    read = cursor.getInt(readIndex) != 0
                }
            } else {
                null
            }
        } finally {
            // Runs whether or not mapping throws, so the cursor is closed and the query released
            // on every path.
            cursor.close()
            query.release()
        }
        // With no stored row, the item is fetched in the background and this call returns without
        // touching the screen.
        val news = queried ?: run {
            AppScope.launch(Dispatchers.IO) {
                NewsFetcher(viewModel).invoke()
            }
            return
        }
        activity.currentNews = news
        val content = news.content
        // A row with null or empty content is handled the same way as a missing row.
        if (content == null || content.isEmpty()) {
            AppScope.launch(Dispatchers.IO) {
                NewsFetcher(viewModel).invoke()
            }
            return
        }
        activity.currentUrl = news.linkPath
        // Keep the loading screen visible for at least two seconds
        val toMillis = TimeUnit.SECONDS.toMillis(2L)
        val elapsed = SystemClock.elapsedRealtime() - activity.startTime
        // Example: opened 500 ms ago gives a remaining 1500 ms; opened 3000 ms ago gives 0, so
        // there is no delay.
        val remaining = if (elapsed < toMillis) toMillis - elapsed else 0L
        if (remaining > 0L) {
            delay(remaining)
        }
        // If no ad is ready, polls every 500 ms for up to six rounds, which adds at most 3
        // seconds. It stops right after the round in which an ad appears, and carries on anyway if
        // none does.
        if (!AdManager.hasAnyAdLoaded()) {
            for (round in 0 until 6) {
                delay(500L)
                if (AdManager.hasAnyAdLoaded()) {
                    break
                }
            }
        }
        // NewsDetailAdCoroutine changes views, so the dispatcher is switched to main here.
        withContext(Dispatchers.Main) {
            NewsDetailAdCoroutine(activity).invoke()
        }
    }
}
