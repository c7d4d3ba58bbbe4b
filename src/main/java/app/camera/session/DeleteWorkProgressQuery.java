/*
 * Supplies Room delete SQL for WorkProgress, chosen by queryType. Type 0 removes one work spec's
 * row and needs its id bound; any other value empties the whole table and takes no parameter.
 */
package app.camera.session;

import androidx.room.RoomDatabase;

import androidx.room.SharedSQLiteStatement;

public final class DeleteWorkProgressQuery extends SharedSQLiteStatement {
    public final int queryType;

    public DeleteWorkProgressQuery(RoomDatabase database, int i) {
        super(database);
        this.queryType = i;
    }

    @Override
    public final String createQuery() {
        switch(this.queryType) {
            case 0: {
                return "DELETE from WorkProgress where work_spec_id=?";
            }
            default: {
                return "DELETE FROM WorkProgress";
            }
        }
    }
}
