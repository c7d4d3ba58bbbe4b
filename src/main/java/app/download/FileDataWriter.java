package app.download;

/**
 * Mode 0 deletes a FileData row by id. Any other mode rewrites every column of the row with that
 * id.
 */
public final class FileDataWriter extends n4.e_2 {
    public final int mode;
    public final CacheDao converter;

    public FileDataWriter(CacheDao cacheDao, n4.y_2 roomDatabase, int i) {
        super(roomDatabase, 0);
        this.mode = i;
        this.converter = cacheDao;
    }

    @Override
    public final String o() {
        switch (this.mode) {
            case 0:
                return "DELETE FROM `FileData` WHERE `id` = ?";
            default:
                return "UPDATE OR ABORT `FileData` SET `id` = ?,`mediaId` = ?,`displayName` = ?,`dateModifiedInSeconds` = ?,`data` = ?,`size` = ?,`ext` = ?,`category` = ? WHERE `id` = ?";
        }
    }

    /**
     * Both branches do the same thing; the split by mode happens in bindFileData.
     */
    @Override
    public final void y(r4.i_2 sqlStatement, Object obj) {
        switch (this.mode) {
            case 0:
                bindFileData(sqlStatement, (FileData) obj);
                return;
            default:
                bindFileData(sqlStatement, (FileData) obj);
                return;
        }
    }

    /**
     * The update binds id twice, to 1 for SET and to 9 for WHERE, so the row keeps its key. Null
     * mediaId, displayName, data, ext and category become SQL NULL. category is stored as
     * CacheDao.convertCategory returns it.
     */
    public final void bindFileData(r4.i_2 sqlStatement, FileData fileData) {
        switch (this.mode) {
            case 0:
                sqlStatement.n(1, fileData.id);
                return;
            default:
                sqlStatement.n(1, fileData.id);
                if (fileData.mediaId == null) {
                    sqlStatement.s(2);
                } else {
                    sqlStatement.n(2, fileData.mediaId);
                }
                if (fileData.displayName == null) {
                    sqlStatement.s(3);
                } else {
                    sqlStatement.i(3, fileData.displayName);
                }
                sqlStatement.n(4, fileData.dateModifiedInSeconds);
                if (fileData.data == null) {
                    sqlStatement.s(5);
                } else {
                    sqlStatement.i(5, fileData.data);
                }
                sqlStatement.n(6, fileData.size);
                if (fileData.ext == null) {
                    sqlStatement.s(7);
                } else {
                    sqlStatement.i(7, fileData.ext);
                }
                if (fileData.category == null) {
                    sqlStatement.s(8);
                } else {
                    sqlStatement.i(8, CacheDao.convertCategory(this.converter, fileData.category));
                }
                sqlStatement.n(9, fileData.id);
                return;
        }
    }
}
