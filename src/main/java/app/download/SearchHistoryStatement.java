/*
 * Shared Room statement over search_history keyed by uin: mode 0 deletes that uin's rows, and any
 * other mode resets uploaded from 1 to 0.
 */
package app.download;

public final class SearchHistoryStatement extends androidx.room.SharedSQLiteStatement {
    public final int mode;

    public SearchHistoryStatement(androidx.room.RoomDatabase roomDatabase, int i) {
        super(roomDatabase);
        this.mode = i;
    }

    @Override
    public final String createQuery() {
        return this.mode != 0 ? "update search_history set uploaded = 0 where uin=? and uploaded = 1" : "delete from search_history where uin=?";
    }
}
