package app.download

import androidx.room.RoomDatabase

/** DAO that BrowserDB.getFileDataDao() returns; holds the database its queries run on. */
class FileDataDao(val database: RoomDatabase)
