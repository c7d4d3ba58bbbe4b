package app.download

import androidx.room.RoomDatabase

/** DAO that BrowserDB.getNewsCategoryDao() returns; holds the database its queries run on. */
class NewsCategoryDao(val database: RoomDatabase)
