/*
 * Gives Room access to the webhistory table. It holds the database, an insert adapter from
 * StatementFactory and two WebHistoryStatement instances: mode 0 updates deleteStatus and
 * updateTime for one id and uin, and mode 2 deletes all rows of a uin.
 */
package app.download;

import app.camera.session.StatementFactory;
import app.workdb.ActivityNavigator;

public final class WebHistoryDao {
    public final StatementFactory insertAdapter;
    public final androidx.room.RoomDatabase database;
    public final WebHistoryStatement deleteStatement;
    public final WebHistoryStatement updateStatusStatement;

    public final ActivityNavigator lock = new ActivityNavigator(3);

    public WebHistoryDao(androidx.room.RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new StatementFactory(this, database, 20);
        this.updateStatusStatement = new WebHistoryStatement(database, 0);
        new WebHistoryStatement(database, 1);
        this.deleteStatement = new WebHistoryStatement(database, 2);
    }

    /** The database, under the name the sync reads it by. */
    public final androidx.room.RoomDatabase getDb() {
        return this.database;
    }

    /**
     * Runs the delete in a transaction and returns the removed row count. The transaction ends
     * before the statement is released in finally, so a failing delete rolls back and still frees
     * the statement.
     */
    public final int deleteByUin(long j) {
        androidx.room.RoomDatabase roomDatabase = this.database;
        roomDatabase.assertNotSuspendingTransaction();
        androidx.room.SharedSQLiteStatement statement = this.deleteStatement;
        androidx.sqlite.db.SupportSQLiteStatement acquire = statement.acquire();
        acquire.bindLong(1, j);
        roomDatabase.beginTransaction();
        try {
            int executeUpdateDelete = acquire.executeUpdateDelete();
            roomDatabase.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            roomDatabase.endTransaction();
            statement.release(acquire);
        }
    }
}
