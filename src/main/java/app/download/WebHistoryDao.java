package app.download;

import app.camera.session.StatementFactory;
import app.workdb.ActivityNavigator;

public final class WebHistoryDao {
    public final StatementFactory insertAdapter;
    public final n4.y_2 database;
    public final WebHistoryStatement deleteStatement;
    public final WebHistoryStatement updateStatusStatement;

    public final ActivityNavigator lock = new ActivityNavigator(3);

    public WebHistoryDao(n4.y_2 database) {
        this.database = database;
        this.insertAdapter = new StatementFactory(this, database, 20);
        this.updateStatusStatement = new WebHistoryStatement(database, 0);
        new WebHistoryStatement(database, 1);
        this.deleteStatement = new WebHistoryStatement(database, 2);
    }

    /**
     * Deletes every webhistory row for the uin and returns what D() reports. The statement is
     * handed back through u() after j(), even if D() throws.
     */
    public final int deleteByUin(long j) {
        n4.y_2 roomDatabase = this.database;
        roomDatabase.b();
        i.d_2 statement = this.deleteStatement;
        r4.i_2 acquire = statement.c();
        acquire.n(1, j);
        roomDatabase.c();
        try {
            int executeUpdateDelete = acquire.D();
            roomDatabase.o();
            return executeUpdateDelete;
        } finally {
            roomDatabase.j();
            statement.u(acquire);
        }
    }
}
