/*
 * Kind picks one fixed download_data statement: kind 0 updates progress fields, 1 and 2 change
 * state, and 3 and higher delete by url.
 */
package app.download;

public final class DownloadUpdateStatement extends androidx.room.SharedSQLiteStatement {
    public final int kind;

    public DownloadUpdateStatement(androidx.room.RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        int type = this.kind;
        if(type != 0)
        {
            switch(type)
            {
                case 3:
                    return "delete from download_data  where url= (?)";
                case 1:
                    return "update download_data set state = 3 where state = 2 or state = 0";
                case 2:
                    return "update download_data set state = 4 where url = ?";
                default:
                    return "delete from download_data  where url= (?) and fileName=(?)";
            }
        }

        // Seven placeholders: five progress values first, then url and fileName.
        return "update download_data set downloadSize = (?), progress = (?), state = (?), speed = (?),averageSpeed = (?) where url = (?) and fileName = (?)";
    }
}
