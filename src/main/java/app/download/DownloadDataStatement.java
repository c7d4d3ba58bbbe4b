/*
 * Room adapter whose kind picks the statement: kind 0 deletes a download_data row by id, and any
 * other kind rewrites all thirteen columns of the row with that id. bind() maps a ReaderSettings
 * object onto the placeholders that createQuery() declares, in the same order, so the two must
 * change together.
 */
package app.download;

public final class DownloadDataStatement extends androidx.room.EntityDeletionOrUpdateAdapter {
    public final int kind;

    public DownloadDataStatement(androidx.room.RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    /**
     * Kind 0 binds only the mode field as the id; other kinds bind fourteen values, with mode both
     * as the new id and as the WHERE id.
     */
    public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, ReaderSettings parameter) {
        switch (this.kind) {
            case 0:
                statement.bindLong(1, parameter.mode);
                return;
            default:
                statement.bindLong(1, parameter.mode);
                statement.bindLong(2, parameter.getTaskId());
                String url = parameter.getUrl();
                // Null strings are bound as SQL NULL.
                if (url == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, url);
                }
                String fileName = parameter.getFileName();
                if (fileName == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, fileName);
                }
                String filePath = parameter.getFilePath();
                if (filePath == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, filePath);
                }
                statement.bindLong(6, parameter.getDownloadSize());
                statement.bindLong(7, parameter.getTotalSize());
                statement.bindLong(8, parameter.getProgress());
                String fileType = parameter.getFileType();
                if (fileType == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, fileType);
                }
                statement.bindLong(10, parameter.status);
                String speed = parameter.getSpeed();
                if (speed == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, speed);
                }
                String averageSpeed = parameter.getAverageSpeed();
                if (averageSpeed == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, averageSpeed);
                }
                statement.bindLong(13, parameter.getCreateTime());
                // Placeholder 14 is the WHERE id, so the row is looked up and rewritten under the
                // same mode value.
                statement.bindLong(14, parameter.mode);
                return;
        }
    }


    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                return "DELETE FROM `download_data` WHERE `id` = ?";
            default:
                return "UPDATE OR ABORT `download_data` SET `id` = ?,`taskId` = ?,`url` = ?,`fileName` = ?,`filePath` = ?,`downloadSize` = ?,`totalSize` = ?,`progress` = ?,`fileType` = ?,`state` = ?,`speed` = ?,`averageSpeed` = ?,`createTime` = ? WHERE `id` = ?";
        }
    }

    /**
     * Both kinds cast to ReaderSettings, so any other parameter type throws ClassCastException.
     */
    @Override
    public final void bind(androidx.sqlite.db.SupportSQLiteStatement rawQuery, Object parameters) {
        switch (this.kind) {
            case 0:
                bind(rawQuery, (ReaderSettings) parameters);
                return;
            default:
                bind(rawQuery, (ReaderSettings) parameters);
        }
    }
}
