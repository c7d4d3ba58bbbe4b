package app.news

import app.download.News
import app.download.insertRow
import app.download.updateRows
import app.news2.NewsTables
import com.ai.king.browser.db.BrowserDB
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Stores fetched news items in news_detail, where the article page reads an item by its news id. */
object NewsSaveJob {
    /** Replaces the stored rows of the given items (matched by news id) with their current values. */
    suspend fun save(items: List<News>) = withContext(Dispatchers.IO) {
        val db = BrowserDB.getInstance()
        NewsTables.open(db)
        db.runInTransaction {
            for (news in items) {
                db.updateRows("delete from news_detail where news_id = ?", news.newsId)
                db.insertRow(
                    "INSERT INTO `news_detail` (`news_id`,`publish_time`,`link_path`,`headline`,`org_img_path`,`img_path`," +
                        "`thumbnail_path`,`video_url`,`content`,`media_id`,`media_name`,`media_icon`,`type`,`voice_url`," +
                        "`web_view`,`src_image_wh`,`src_image_ratio`,`group`,`read`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                    news.newsId, news.publishTime, news.linkPath, news.headline, news.orgImgPath, news.imgPath,
                    news.thumbnailPath, news.videoUrl, news.content, news.mediaId, news.mediaName, news.mediaIcon,
                    news.type, news.voiceUrl, news.webView, news.srcImageWh, news.srcImageRatio, news.group,
                    if (news.read) 1 else 0,
                )
            }
        }
    }
}
