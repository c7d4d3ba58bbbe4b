package app.download;

public final class DownloadDataStatement extends n4.e_2 {
    public final int kind;

    public DownloadDataStatement(n4.y_2 database, int kind) {
        super(database, 0);
        this.kind = kind;
    }

    /**
     * Kind 0 binds only index 1. Other kinds bind 14 values in the UPDATE's placeholder order, and
     * null text fields are bound as null.
     */
    public final void bind(r4.i_2 statement, ReaderSettings parameter) {
        switch (this.kind) {
            case 0:
                // For the delete statement, mode fills the `id` placeholder.
                statement.n(1, parameter.mode);
                return;
            default:
                statement.n(1, parameter.mode);
                statement.n(2, parameter.taskId);
                String url = parameter.url;
                if (url == null) {
                    statement.s(3);
                } else {
                    statement.i(3, url);
                }
                String fileName = parameter.fileName;
                if (fileName == null) {
                    statement.s(4);
                } else {
                    statement.i(4, fileName);
                }
                String filePath = parameter.filePath;
                if (filePath == null) {
                    statement.s(5);
                } else {
                    statement.i(5, filePath);
                }
                statement.n(6, parameter.downloadSize);
                statement.n(7, parameter.totalSize);
                statement.n(8, parameter.progress);
                String fileType = parameter.fileType;
                if (fileType == null) {
                    statement.s(9);
                } else {
                    statement.i(9, fileType);
                }
                statement.n(10, parameter.state);
                String speed = parameter.speed;
                if (speed == null) {
                    statement.s(11);
                } else {
                    statement.i(11, speed);
                }
                String averageSpeed = parameter.averageSpeed;
                if (averageSpeed == null) {
                    statement.s(12);
                } else {
                    statement.i(12, averageSpeed);
                }
                statement.n(13, parameter.createTime);
                // Index 14 is the WHERE `id` placeholder. It gets the same mode value as index 1,
                // so the row keeps its id.
                statement.n(14, parameter.mode);
                return;
        }
    }


    @Override
    public final String o() {
        switch (this.kind) {
            case 0:
                return "DELETE FROM `download_data` WHERE `id` = ?";
            default:
                // Placeholder order must match the bind indices 1 to 14 in bind().
                return "UPDATE OR ABORT `download_data` SET `id` = ?,`taskId` = ?,`url` = ?,`fileName` = ?,`filePath` = ?,`downloadSize` = ?,`totalSize` = ?,`progress` = ?,`fileType` = ?,`state` = ?,`speed` = ?,`averageSpeed` = ?,`createTime` = ? WHERE `id` = ?";
        }
    }

    /**
     * Both kinds delegate to bind(), which branches on kind itself.
     */
    @Override
    public final void y(r4.i_2 rawQuery, Object parameters) {
        switch (this.kind) {
            case 0:
                bind(rawQuery, (ReaderSettings) parameters);
                return;
            default:
                bind(rawQuery, (ReaderSettings) parameters);
        }
    }
}
