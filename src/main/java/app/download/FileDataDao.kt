package app.download

import androidx.room.RoomDatabase

/** DAO that BrowserDB.getFileDataDao() returns; holds the database its queries run on. */
class FileDataDao(val database: RoomDatabase) {
    /** The database, under the name the news screens read it by. */
    val db: Any get() = database
}
