package app.download

import androidx.room.RoomDatabase

/** DAO that BrowserDB.getNewsReadDao() returns; holds the database its queries run on. */
class NavigationDao(val database: RoomDatabase)
