/*
 * Room delete-or-update adapter for FileData rows: mode 0 deletes by id, and any other mode
 * rewrites all eight columns of the row with that id. createQuery and bindFileData branch on the
 * same final mode, so the bound placeholders always match the chosen query. bind casts each entity
 * to FileData and delegates. The category is written as text through CacheDao.convertCategory with
 * the given CacheDao.
 */
package app.download;

public final class FileDataWriter extends androidx.room.EntityDeletionOrUpdateAdapter {
    public final int mode;
    public final CacheDao converter;

    public FileDataWriter(CacheDao cacheDao, androidx.room.RoomDatabase roomDatabase, int i) {
        super(roomDatabase);
        this.mode = i;
        this.converter = cacheDao;
    }

    @Override
    public final String createQuery() {
        switch (this.mode) {
            case 0:
                return "DELETE FROM `FileData` WHERE `id` = ?";
            default:
                // UPDATE OR ABORT makes a constraint conflict abort this statement, so the handle
                // call fails.
                return "UPDATE OR ABORT `FileData` SET `id` = ?,`mediaId` = ?,`displayName` = ?,`dateModifiedInSeconds` = ?,`data` = ?,`size` = ?,`ext` = ?,`category` = ? WHERE `id` = ?";
        }
    }

    @Override
    public final void bind(androidx.sqlite.db.SupportSQLiteStatement sqlStatement, Object obj) {
        switch (this.mode) {
            case 0:
                bindFileData(sqlStatement, (FileData) obj);
                return;
            default:
                bindFileData(sqlStatement, (FileData) obj);
                return;
        }
    }

    public final void bindFileData(androidx.sqlite.db.SupportSQLiteStatement sqlStatement, FileData fileData) {
        switch (this.mode) {
            case 0:
                sqlStatement.bindLong(1, fileData.id);
                return;
            default:
                sqlStatement.bindLong(1, fileData.id);
                // Boxed and String fields bind NULL when null; primitive columns bind their value
                // directly.
                if (fileData.mediaId == null) {
                    sqlStatement.bindNull(2);
                } else {
                    sqlStatement.bindLong(2, fileData.mediaId);
                }
                if (fileData.displayName == null) {
                    sqlStatement.bindNull(3);
                } else {
                    sqlStatement.bindString(3, fileData.displayName);
                }
                sqlStatement.bindLong(4, fileData.dateModifiedInSeconds);
                if (fileData.data == null) {
                    sqlStatement.bindNull(5);
                } else {
                    sqlStatement.bindString(5, fileData.data);
                }
                sqlStatement.bindLong(6, fileData.size);
                if (fileData.ext == null) {
                    sqlStatement.bindNull(7);
                } else {
                    sqlStatement.bindString(7, fileData.ext);
                }
                if (fileData.category == null) {
                    sqlStatement.bindNull(8);
                } else {
                    sqlStatement.bindString(8, CacheDao.convertCategory(this.converter, fileData.category));
                }
                // The ninth placeholder is the WHERE key, bound from the same id as the first, so
                // the row keeps its key: id 7 gives SET id = 7 ... WHERE id = 7.
                sqlStatement.bindLong(9, fileData.id);
                return;
        }
    }
}
