package app.download

import androidx.room.RoomDatabase

/** DAO that BrowserDB.getReportDataDao() returns; holds the database its queries run on. */
class CacheDao(val database: RoomDatabase)
