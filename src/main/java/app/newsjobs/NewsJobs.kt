package app.newsjobs

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import app.download.News
import com.ai.king.browser.db.BrowserDB
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Writes [news] into the news_detail cache that the detail page reads first (a row per news id, replaced). */
internal fun saveNewsDetails(news: List<News>) {
    val db = app.news2.NewsTables.open(BrowserDB.getInstance()).openHelper.writableDatabase
    db.beginTransaction()
    try {
        for (item in news) {
            val row = ContentValues().apply {
                put("news_id", item.newsId)
                put("publish_time", item.publishTime)
                put("link_path", item.linkPath)
                put("headline", item.headline)
                put("org_img_path", item.orgImgPath)
                put("img_path", item.imgPath)
                put("thumbnail_path", item.thumbnailPath)
                put("video_url", item.videoUrl)
                put("content", item.content)
                put("media_id", item.mediaId)
                put("media_name", item.mediaName)
                put("media_icon", item.mediaIcon)
                put("type", item.type)
                put("voice_url", item.voiceUrl)
                put("web_view", item.webView)
                put("src_image_wh", item.srcImageWh)
                put("src_image_ratio", item.srcImageRatio)
                put("`group`", item.group)
                put("read", if (item.read) 1 else 0)
            }
            db.insert("news_detail", SQLiteDatabase.CONFLICT_REPLACE, row)
        }
        db.setTransactionSuccessful()
    } finally {
        db.endTransaction()
    }
}

/** Caches every item of a fetched news page in news_detail, so a detail page can open from the cache. */
class NewsListJob(
    private val items: List<News>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = saveNewsDetails(items)
}

/** Caches one news item fetched by id (with its content) in news_detail. */
class NewsItemJob(
    private val news: News,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = saveNewsDetails(listOf(news))
}
