package app.news2

import androidx.room.RoomDatabase

/** The news tables the category and list jobs read, made on first use when the database has none yet. */
object NewsTables {
    private const val CREATE_CATEGORY = "CREATE TABLE IF NOT EXISTS `news_category` (`category_top_id` INTEGER NOT NULL, " +
        "`category_id` INTEGER NOT NULL, `name` TEXT, `order_num` INTEGER NOT NULL, `select` INTEGER NOT NULL, " +
        "PRIMARY KEY(`category_id`))"

    /** The database, with its news_category table in place. */
    @JvmStatic
    fun open(db: RoomDatabase): RoomDatabase {
        db.openHelper.writableDatabase.execSQL(CREATE_CATEGORY)
        return db
    }
}
