package app.news2

import androidx.room.RoomDatabase

/** The news tables the category and list jobs read, made on first use when the database has none yet. */
object NewsTables {
    private const val CREATE_CATEGORY = "CREATE TABLE IF NOT EXISTS `news_category` (`category_top_id` INTEGER NOT NULL, " +
        "`category_id` INTEGER NOT NULL, `name` TEXT, `order_num` INTEGER NOT NULL, `select` INTEGER NOT NULL, " +
        "PRIMARY KEY(`category_id`))"

    private const val CREATE_DETAIL = "CREATE TABLE IF NOT EXISTS `news_detail` (`news_id` INTEGER PRIMARY KEY NOT NULL, " +
        "`publish_time` INTEGER NOT NULL, `link_path` TEXT, `headline` TEXT, `org_img_path` TEXT, `img_path` TEXT, " +
        "`thumbnail_path` TEXT, `video_url` TEXT, `content` TEXT, `media_id` INTEGER NOT NULL, `media_name` TEXT, " +
        "`media_icon` TEXT, `type` INTEGER NOT NULL, `voice_url` TEXT, `web_view` INTEGER NOT NULL, `src_image_wh` TEXT, " +
        "`src_image_ratio` REAL, `group` INTEGER NOT NULL, `read` INTEGER NOT NULL)"

    private const val CREATE_READ = "CREATE TABLE IF NOT EXISTS `news_read` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
        "`news_id` INTEGER NOT NULL)"

    /** The database, with its news tables (news_category, news_detail, news_read) in place. */
    @JvmStatic
    fun open(db: RoomDatabase): RoomDatabase {
        val sql = db.openHelper.writableDatabase
        sql.execSQL(CREATE_CATEGORY)
        sql.execSQL(CREATE_DETAIL)
        sql.execSQL(CREATE_READ)
        return db
    }
}
