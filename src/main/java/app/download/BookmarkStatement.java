package app.download;

import java.util.List;

public final class BookmarkStatement extends androidx.room.SharedSQLiteStatement {
    public final int kind;

    // R8-merged WorkManager/serializer internals, not built by the app: taken out
    /*
    public BookmarkStatement(m5.o_2 optionalSource, q5.f_2 optionalReader, n5.j_2 optionalReaderFactory, int kind) {
        super(optionalSource, optionalReader, optionalReaderFactory);
        this.kind = kind;
    }
    */

    public BookmarkStatement(androidx.room.RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public String createQuery() {
        String str = "UPDATE bookmark SET name = ? where uin=? and uuid =?";
        String str2 = "delete from bookmark where uin=?";

        // Kind 0 selects the delete statement. Every other kind selects the name update.
        return kind != 0 ? str : str2;
    }

    /**
     * Kinds 0 to 6 require a y_2 value, kind 7 a List, and kind 8 and above a Void. A value of the
     * wrong type throws ClassCastException.
     */
    // R8-merged WorkManager/serializer internals, not built by the app: taken out
    /*
    @Override
    public byte[] x(Object value) {
        switch (this.kind) {
            case 0: {
                androidx.work.y_2 operation = (androidx.work.y_2) value;
                return emptyBytes();
            }
            case 1: {
                androidx.work.y_2 operation = (androidx.work.y_2) value;
                return emptyBytes();
            }
            case 2: {
                androidx.work.y_2 operation = (androidx.work.y_2) value;
                return emptyBytes();
            }
            case 3: {
                androidx.work.y_2 operation = (androidx.work.y_2) value;
                return emptyBytes();
            }
            case 4: {
                androidx.work.y_2 operation = (androidx.work.y_2) value;
                return emptyBytes();
            }
            case 5: {
                androidx.work.y_2 operation = (androidx.work.y_2) value;
                return emptyBytes();
            }
            case 6: {
                androidx.work.y_2 operation = (androidx.work.y_2) value;
                return emptyBytes();
            }
            case 7: {
                List list = (List) value;
                return u.c_2.G(new r5.k_2(list));
            }
            case 8: {
                Void unused = (Void) value;
                return q5.n_2.t;
            }
            default: {
                Void unused = (Void) value;
                return q5.n_2.t;
            }
        }
    }
    */

    /**
     * Every kind returns the same q5.n_2.t value.
     */
    // R8-merged WorkManager/serializer internals, not built by the app: taken out
    /*
    public byte[] emptyBytes() {
        switch(kind) {
            case 0: return q5.n_2.t;
            case 1: return q5.n_2.t;
            case 2: return q5.n_2.t;
            case 3: return q5.n_2.t;
            case 4: return q5.n_2.t;
            case 5: return q5.n_2.t;
            default: return q5.n_2.t;
        }
    }
    */
}
