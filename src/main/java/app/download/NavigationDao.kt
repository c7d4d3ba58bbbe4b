package app.download

import androidx.room.RoomDatabase

/** DAO that BrowserDB.getNewsReadDao() returns; holds the database its queries run on. */
class NavigationDao(val database: RoomDatabase) {
    /** Sign-out: deletes the browsing history of the user uin (the ActionTask kind 4 clear); returns how many rows went. */
    fun delete(uin: Long): Int = database.updateRows("delete from webhistory where uin=?", uin)
}
