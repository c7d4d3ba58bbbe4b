/*
 * Shared Room statements for webhistory, picked by mode: 0 sets deleteStatus and updateTime for an
 * id and uin, 1 sets localIcon by url and uin, and any other value deletes a uin's rows.
 */
package app.download;

public final class WebHistoryStatement extends androidx.room.SharedSQLiteStatement {
    public final int mode;

    public WebHistoryStatement(androidx.room.RoomDatabase roomDatabase, int i) {
        super(roomDatabase);
        this.mode = i;
    }

    @Override
    public final String createQuery() {
        switch (this.mode) {
            case 0:
                return "update webhistory set deleteStatus = (?), updateTime = (?) where id= (?) and uin= (?)";
            case 1:
                return "update webhistory set localIcon = (?) where url = (?) and uin= (?)";
            default:
                return "delete from webhistory where uin= (?)";
        }
    }
}
