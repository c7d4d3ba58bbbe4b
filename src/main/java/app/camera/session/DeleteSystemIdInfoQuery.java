/*
 * Supplies Room delete SQL for SystemIdInfo, chosen by queryType. Type 0 deletes only one
 * generation of a work spec and takes two parameters; any other value deletes every generation for
 * the id.
 */
package app.camera.session;

import androidx.room.RoomDatabase;

import androidx.room.SharedSQLiteStatement;

public final class DeleteSystemIdInfoQuery extends SharedSQLiteStatement {
    public final int queryType;

    public DeleteSystemIdInfoQuery(RoomDatabase database, int i) {
        super(database);
        this.queryType = i;
    }

    @Override
    public final String createQuery() {
        switch(this.queryType) {
            case 0: {
                return "DELETE FROM SystemIdInfo where work_spec_id=? AND generation=?";
            }
            default: {
                return "DELETE FROM SystemIdInfo where work_spec_id=?";
            }
        }
    }
}
