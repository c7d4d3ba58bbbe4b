package app.download

import androidx.room.RoomDatabase

/** DAO that BrowserDB.getM3u8DownloadDao() returns; holds the database its queries run on. */
class M3u8DownloadDao(val database: RoomDatabase)
