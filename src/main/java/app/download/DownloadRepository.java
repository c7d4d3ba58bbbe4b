/*
 * Gives Room access to the download_data table and, separately, assembles an OkDownload instance;
 * which role applies depends on the constructor that filled the slots. Built from a RoomDatabase,
 * each write takes its statement or adapter and runs it inside a transaction ended in finally,
 * then releases the statement. Each read binds a pooled RoomSQLiteQuery, maps the cursor into
 * ReaderSettings and closes both in finally. Built from a Context, only the application Context is
 * stored, and build() fills each other empty slot with an OkDownload default before building. The
 * roles don't mix: the query methods cast the slots to Room types and build() casts them to
 * OkDownload types.
 */
package app.download;

import androidx.room.RoomSQLiteQuery;
import android.content.Context;
import android.database.Cursor;
import android.util.SparseArray;

// R8-merged dependency-injection internals, not built by the app: taken out
/*
import app.camera.session.DatabaseModule;
*/
import app.camera.session.StatementFactory;
// R8-merged dependency-injection internals, not built by the app: taken out
/*
import app.common.ArrayUtils;
import app.fetch.FetchHelper;
import app.util.AppSupportUtils;
*/
import app.work.constraints2.AppContext;

import com.liulishuo.okdownload.DownloadMonitor;
import com.liulishuo.okdownload.OkDownload;
import com.liulishuo.okdownload.core.breakpoint.BreakpointStoreOnCache;
import com.liulishuo.okdownload.core.breakpoint.BreakpointStoreOnSQLite;
import com.liulishuo.okdownload.core.breakpoint.DownloadStore;
import com.liulishuo.okdownload.core.connection.DownloadConnection;
import com.liulishuo.okdownload.core.connection.DownloadOkHttp3Connection;
import com.liulishuo.okdownload.core.connection.DownloadUrlConnection;
import com.liulishuo.okdownload.core.dispatcher.CallbackDispatcher;
import com.liulishuo.okdownload.core.dispatcher.DownloadDispatcher;
import com.liulishuo.okdownload.core.download.DownloadStrategy;
import com.liulishuo.okdownload.core.file.DownloadOutputStream;
import com.liulishuo.okdownload.core.file.DownloadUriOutputStream;
import com.liulishuo.okdownload.core.file.ProcessFileStrategy;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.Executor;

/**
 * The fields are shared slots: each constructor fills them for its own use,
 * either for the download_data queries, for {@link #build()} or for {@link #b()}.
 */
public final class DownloadRepository {

    /**
     * Final and set by both constructors: the SharedSQLiteStatement behind deleteByUrlAndName in
     * the Room role, and the application Context that build() reads in the OkDownload role.
     */
    public final Object countStatement;
    /**
     * The RoomDatabase that every query method casts and transacts on, or the DownloadDispatcher
     * handed to OkDownload.Builder.
     */
    public Object database;
    /**
     * Insert adapter used by insertTask, or the CallbackDispatcher for build().
     */
    public Object insertAdapter;
    /**
     * Adapter that saveTask hands each task to, or the DownloadStore for build().
     */
    public Object saveAdapter;
    /**
     * Adapter that updateTask hands each task to, or the DownloadConnection.Factory for build().
     */
    public Object updateAdapter;
    /**
     * Statement bound by updateProgress, or the ProcessFileStrategy for build().
     */
    public Object updateProgressStatement;
    /**
     * Statement run by deleteAll, or the DownloadStrategy for build().
     */
    public Object clearStatement;
    /**
     * Statement run by deleteByUrl, or the DownloadOutputStream.Factory for build().
     */
    public Object deleteStatement;
    /**
     * build() gives this slot no default: it goes to DownloadUtil.checkMonitor and is then set as
     * the DownloadMonitor, so it keeps whatever was assigned before build(), or null if nothing
     * was.
     */
    public Object monitor;

    /**
     * Fills the slots with providers for b(). b() resolves them in slot order (database,
     * insertAdapter, saveAdapter, updateAdapter, updateProgressStatement, clearStatement,
     * deleteStatement, monitor, countStatement) and passes them in that order to jb.i_2.
     */
    // R8-merged dependency-injection factory internals, not built by the app: taken out
    /*
    public DownloadRepository(
            mi.a_2 clientProvider,
            mi.a_2 callProvider,
            mi.a_2 headerProvider,
            DatabaseModule protoWriterProvider,
            mi.a_2 headerWriterProvider,
            mi.a_2 mediaSourceFactoryProvider,
            mi.a_2 mediaStorageProvider) {

        // These two come from static fields read once, at construction, not from arguments. b()
        // calls every slot through mi.a_2, so both must be mi.a_2 instances.
        AppContext appContext = ArrayUtils.appContext;
        FetchHelper fetchHelper = AppSupportUtils.bufferPool;

        this.database = clientProvider;
        this.insertAdapter = callProvider;
        this.saveAdapter = headerProvider;
        this.updateAdapter = protoWriterProvider;
        this.updateProgressStatement = headerWriterProvider;
        this.clearStatement = mediaSourceFactoryProvider;
        this.deleteStatement = appContext;
        this.monitor = fetchHelper;
        this.countStatement = mediaStorageProvider;
    }
    */

    public DownloadRepository(androidx.room.RoomDatabase database) {
        // Room role. The integer given with each statement object is passed through unchanged, and
        // of these slots only monitor is never read by the query methods.
        this.database = database;
        this.insertAdapter = new StatementFactory(this, database, 8);
        this.saveAdapter = new DownloadDataStatement(database, 0);
        this.updateAdapter = new DownloadDataStatement(database, 1);
        this.updateProgressStatement = new DownloadDataStatement(database, 0);
        this.clearStatement = new DownloadDataStatement(database, 1);
        this.deleteStatement = new DownloadDataStatement(database, 2);
        this.monitor = new DownloadDataStatement(database, 3);
        this.countStatement = new DownloadDataStatement(database, 4);
    }

    /**
     * Only countStatement is set, and with the application Context rather than the given one, so
     * the OkDownload that build() creates holds the process-long Context. Every other slot stays
     * null until build() defaults it or a caller assigns it first.
     */
    public DownloadRepository(Context context) {
        this.countStatement = context.getApplicationContext();
    }

    /**
     * Replaces each null slot with a default and writes that default back before building. A
     * second call therefore reuses the same dispatchers, store and factories instead of making new
     * ones. It needs the Context constructor, since countStatement must hold a Context.
     */
    public final OkDownload build() {
        if (database == null) {
            database = new DownloadDispatcher();
        }
        if (insertAdapter == null) {
            insertAdapter = new CallbackDispatcher();
        }
        // The store is read before the null check. When it is missing, the chosen store is written
        // back to saveAdapter, because the builder call below reads the field, not this local.
        DownloadStore store = (DownloadStore) this.saveAdapter;
        Object context = countStatement;
        if (store == null) {
            DownloadStore createdStore;
            try {
                // Tries the SQLite-backed breakpoint store through its Context constructor. If
                // reflection throws one of the caught exceptions, an in-memory
                // BreakpointStoreOnCache built from empty collections is used instead.
                createdStore = (DownloadStore) BreakpointStoreOnSQLite.class.getDeclaredConstructor(Context.class).newInstance((Context) context);
            } catch (InstantiationException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
                createdStore = new BreakpointStoreOnCache(new SparseArray<>(), new ArrayList<>(), new HashMap<>());
            }
            this.saveAdapter = createdStore;
        }
        if (updateAdapter == null) {
            DownloadConnection.Factory connectionFactory;
            try {
                // Prefers the OkHttp3 connection factory, made by reflection; any of the caught
                // reflective exceptions drops to DownloadUrlConnection.Factory.
                connectionFactory = (DownloadConnection.Factory) DownloadOkHttp3Connection.Factory.class.getDeclaredConstructor().newInstance();
            } catch (InstantiationException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
                connectionFactory = new DownloadUrlConnection.Factory();
            }
            updateAdapter = connectionFactory;
        }
        if (deleteStatement == null) {
            deleteStatement = new DownloadUriOutputStream.Factory();
        }
        if (updateProgressStatement == null) {
            updateProgressStatement = new ProcessFileStrategy();
        }
        if (clearStatement == null) {
            clearStatement = new DownloadStrategy();
        }
        // Each slot is cast to the type its builder method takes, so a slot assigned another type
        // before build() fails here with ClassCastException. The Context comes from
        // countStatement.
        OkDownload download = new OkDownload.Builder((Context) context).downloadDispatcher((DownloadDispatcher) database).callbackDispatcher((CallbackDispatcher) insertAdapter)
                .downloadStore((DownloadStore) this.saveAdapter).connectionFactory((DownloadConnection.Factory) updateAdapter).outputStreamFactory((DownloadOutputStream.Factory) deleteStatement)
                .processFileStrategy((ProcessFileStrategy) updateProgressStatement).downloadStrategy((DownloadStrategy) clearStatement).build();
        DownloadUtil.checkMonitor(monitor);
        download.setMonitor((DownloadMonitor) monitor);
        Objects.toString(this.saveAdapter);
        Objects.toString(updateAdapter);
        return download;
    }

    // R8-merged dependency-injection factory internals, not built by the app: taken out
    /*
    @Override
    public final Object b() {
        // Every slot is resolved through mi.a_2 on each call, so each call builds a new jb.i_2
        // from what the providers give at that moment.
        Context context = (Context) ((mi.a_2) database).b();
        fb.e_2 config = (fb.e_2) ((mi.a_2) insertAdapter).b();
        kb.d_2 dbConfig = (kb.d_2) ((mi.a_2) saveAdapter).b();
        jb.k_2 taskListener = (jb.k_2) ((mi.a_2) updateAdapter).b();
        Executor executor = (Executor) ((mi.a_2) updateProgressStatement).b();
        lb.c_2 databaseSource = (lb.c_2) ((mi.a_2) clearStatement).b();
        mb.a_2 converter = (mb.a_2) ((mi.a_2) deleteStatement).b();
        mb.a_2 converter2 = (mb.a_2) ((mi.a_2) monitor).b();
        kb.c_2 preferences = (kb.c_2) ((mi.a_2) countStatement).b();

        return new jb.i_2(context, config, dbConfig, taskListener, executor, databaseSource, converter, converter2, preferences);
    }
    */

    public final void saveTask(ReaderSettings task) {
        ((androidx.room.RoomDatabase) this.database).assertNotSuspendingTransaction();
        ((androidx.room.RoomDatabase) this.database).beginTransaction();
        // assertNotSuspendingTransaction first rejects calls made inside a coroutine-based Room
        // transaction. endTransaction in finally commits only if setTransactionSuccessful was
        // reached, so if handle throws, the work is rolled back and the exception propagates.
        try {
            ((androidx.room.EntityDeletionOrUpdateAdapter) this.saveAdapter).handle(task);
            ((androidx.room.RoomDatabase) this.database).setTransactionSuccessful();
        } finally {
            ((androidx.room.RoomDatabase) this.database).endTransaction();
        }
    }

    /**
     * Deletes through the countStatement statement and returns the affected row count. A null url
     * is bound as NULL, while the name goes straight to bindString with no null branch.
     */
    public final int deleteByUrlAndName(String str, String str2) {
        ((androidx.room.RoomDatabase) this.database).assertNotSuspendingTransaction();
        androidx.room.SharedSQLiteStatement statement = (androidx.room.SharedSQLiteStatement) this.countStatement;
        androidx.sqlite.db.SupportSQLiteStatement acquire = statement.acquire();
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        acquire.bindString(2, str2);
        ((androidx.room.RoomDatabase) this.database).beginTransaction();
        try {
            int executeUpdateDelete = acquire.executeUpdateDelete();
            ((androidx.room.RoomDatabase) this.database).setTransactionSuccessful();
            // The count is captured here, and the finally block ends the transaction and releases
            // the statement before the value is returned.
            return executeUpdateDelete;
        } finally {
            ((androidx.room.RoomDatabase) this.database).endTransaction();
            // Release follows endTransaction, so the shared statement is handed back whether the
            // delete succeeded or threw.
            statement.release(acquire);
        }
    }

    /**
     * Returns the largest taskId among rows whose state is not 4, or 0 when the cursor has no
     * first row.
     */
    public final int maxTaskId() {
        int i = 0;
        // An aggregate without GROUP BY yields exactly one row even when nothing matches, with a
        // NULL value that reaches getInt as is.
        androidx.room.RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("select max(`taskId`) from download_data where state is not 4", 0);
        ((androidx.room.RoomDatabase) this.database).assertNotSuspendingTransaction();
        Cursor query = dj.o_2.i0((androidx.room.RoomDatabase) this.database, acquire, false);
        try {
            if (query.moveToFirst()) {
                i = query.getInt(0);
            }
            return i;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Mirror of maxTaskId using min; together they bound the taskId range. For example, rows with
     * taskIds 3, 5 and 9 and states other than 4 give 3 here and 9 there.
     */
    public final int minTaskId() {
        int i = 0;
        androidx.room.RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("select min(`taskId`) from download_data where state is not 4", 0);
        ((androidx.room.RoomDatabase) this.database).assertNotSuspendingTransaction();
        Cursor query = dj.o_2.i0((androidx.room.RoomDatabase) this.database, acquire, false);
        try {
            if (query.moveToFirst()) {
                i = query.getInt(0);
            }
            return i;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Returns the id of the first row matching both url and fileName, or 0 when none does. A null
     * argument is bound as NULL, and because SQL's = never matches NULL, a null url or name finds
     * no row and yields 0.
     */
    public final int getIdByUrlAndFileName(String str, String str2) {
        androidx.room.RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("select id from download_data where url = ? and fileName = ?", 2);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        if (str2 == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, str2);
        }
        ((androidx.room.RoomDatabase) this.database).assertNotSuspendingTransaction();
        Cursor query = dj.o_2.i0((androidx.room.RoomDatabase) this.database, acquire, false);
        try {
            return query.moveToFirst() ? query.getInt(0) : 0;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Runs the insert adapter in its own transaction, so the row is committed on success and
     * rolled back if insert throws.
     */
    public final void insertTask(ReaderSettings task) {
        ((androidx.room.RoomDatabase) this.database).assertNotSuspendingTransaction();
        ((androidx.room.RoomDatabase) this.database).beginTransaction();
        try {
            ((androidx.room.EntityInsertionAdapter) this.insertAdapter).insert(task);
            ((androidx.room.RoomDatabase) this.database).setTransactionSuccessful();
        } finally {
            ((androidx.room.RoomDatabase) this.database).endTransaction();
        }
    }

    /**
     * Looks up a task by url and maps only the first row, returning null when none matches. A null
     * url binds NULL and so also returns null.
     */
    public final ReaderSettings getTaskByUrl(String str) {
        ReaderSettings task;
        androidx.room.RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("select * from download_data where url = (?)", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        ((androidx.room.RoomDatabase) this.database).assertNotSuspendingTransaction();
        Cursor query = dj.o_2.i0((androidx.room.RoomDatabase) this.database, acquire, false);
        try {
            int columnIndex = com.facebook.login.v_2.r(query, "id");
            int columnIndex2 = com.facebook.login.v_2.r(query, "taskId");
            int columnIndex3 = com.facebook.login.v_2.r(query, "url");
            int columnIndex4 = com.facebook.login.v_2.r(query, "fileName");
            int columnIndex5 = com.facebook.login.v_2.r(query, "filePath");
            int columnIndex6 = com.facebook.login.v_2.r(query, "downloadSize");
            int columnIndex7 = com.facebook.login.v_2.r(query, "totalSize");
            int columnIndex8 = com.facebook.login.v_2.r(query, "progress");
            int columnIndex9 = com.facebook.login.v_2.r(query, "fileType");
            int columnIndex10 = com.facebook.login.v_2.r(query, "state");
            int columnIndex11 = com.facebook.login.v_2.r(query, "speed");
            int columnIndex12 = com.facebook.login.v_2.r(query, "averageSpeed");
            int columnIndex13 = com.facebook.login.v_2.r(query, "createTime");
            if (query.moveToFirst()) {
                // Columns land in differently named fields: id in mode, taskId in index, url in
                // title, fileName in subtitle, filePath in coverUrl, downloadSize in startTime,
                // totalSize in endTime, progress in count, fileType in source, state in status,
                // speed in language, averageSpeed in summary and createTime in position.
                task = new ReaderSettings();
                task.mode = query.getInt(columnIndex);
                task.index = query.getInt(columnIndex2);
                // Text columns pass null through for SQL NULL; numeric columns go straight to
                // getInt or getLong.
                task.setTitle(query.isNull(columnIndex3) ? null : query.getString(columnIndex3));
                task.setSubtitle(query.isNull(columnIndex4) ? null : query.getString(columnIndex4));
                task.setCoverUrl(query.isNull(columnIndex5) ? null : query.getString(columnIndex5));
                task.startTime = query.getLong(columnIndex6);
                task.endTime = query.getLong(columnIndex7);
                task.count = query.getInt(columnIndex8);
                task.setSource(query.isNull(columnIndex9) ? null : query.getString(columnIndex9));
                task.status = query.getInt(columnIndex10);
                task.setLanguage(query.isNull(columnIndex11) ? null : query.getString(columnIndex11));
                task.setSummary(query.isNull(columnIndex12) ? null : query.getString(columnIndex12));
                task.position = query.getLong(columnIndex13);
            } else {
                task = null;
            }
            return task;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Like getTaskByUrl, but fileName must match as well; when several rows share the pair, only
     * the first one the cursor returns is mapped.
     */
    public final ReaderSettings getTaskByUrlAndFileName(String str, String str2) {
        ReaderSettings task;
        androidx.room.RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("select * from download_data where url = (?) and fileName = (?)", 2);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        if (str2 == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, str2);
        }
        ((androidx.room.RoomDatabase) this.database).assertNotSuspendingTransaction();
        Cursor query = dj.o_2.i0((androidx.room.RoomDatabase) this.database, acquire, false);
        try {
            int columnIndex = com.facebook.login.v_2.r(query, "id");
            int columnIndex2 = com.facebook.login.v_2.r(query, "taskId");
            int columnIndex3 = com.facebook.login.v_2.r(query, "url");
            int columnIndex4 = com.facebook.login.v_2.r(query, "fileName");
            int columnIndex5 = com.facebook.login.v_2.r(query, "filePath");
            int columnIndex6 = com.facebook.login.v_2.r(query, "downloadSize");
            int columnIndex7 = com.facebook.login.v_2.r(query, "totalSize");
            int columnIndex8 = com.facebook.login.v_2.r(query, "progress");
            int columnIndex9 = com.facebook.login.v_2.r(query, "fileType");
            int columnIndex10 = com.facebook.login.v_2.r(query, "state");
            int columnIndex11 = com.facebook.login.v_2.r(query, "speed");
            int columnIndex12 = com.facebook.login.v_2.r(query, "averageSpeed");
            int columnIndex13 = com.facebook.login.v_2.r(query, "createTime");
            if (query.moveToFirst()) {
                task = new ReaderSettings();
                // Same column-to-field mapping as getTaskByUrl.
                task.mode = query.getInt(columnIndex);
                task.index = query.getInt(columnIndex2);
                task.setTitle(query.isNull(columnIndex3) ? null : query.getString(columnIndex3));
                task.setSubtitle(query.isNull(columnIndex4) ? null : query.getString(columnIndex4));
                task.setCoverUrl(query.isNull(columnIndex5) ? null : query.getString(columnIndex5));
                task.startTime = query.getLong(columnIndex6);
                task.endTime = query.getLong(columnIndex7);
                task.count = query.getInt(columnIndex8);
                task.setSource(query.isNull(columnIndex9) ? null : query.getString(columnIndex9));
                task.status = query.getInt(columnIndex10);
                task.setLanguage(query.isNull(columnIndex11) ? null : query.getString(columnIndex11));
                task.setSummary(query.isNull(columnIndex12) ? null : query.getString(columnIndex12));
                task.position = query.getLong(columnIndex13);
            } else {
                task = null;
            }
            return task;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Returns every row whose fileName matches the pattern name + '%.' + extension. For example,
     * 'video' and 'mp4' give video%.mp4, which matches video.mp4 and video (1).mp4 but not
     * video.mkv.
     */
    public final ArrayList getTasksByFileName(String str, String str2) {
        // A null argument makes the concatenated pattern NULL, so LIKE matches nothing and the
        // list comes back empty. A % or _ inside either argument also acts as a wildcard, and
        // SQLite's LIKE ignores ASCII case by default.
        androidx.room.RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM download_data WHERE fileName LIKE ? || '%.' || ?", 2);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        if (str2 == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, str2);
        }
        ((androidx.room.RoomDatabase) this.database).assertNotSuspendingTransaction();
        Cursor query = dj.o_2.i0((androidx.room.RoomDatabase) this.database, acquire, false);
        try {
            int columnIndex = com.facebook.login.v_2.r(query, "id");
            int columnIndex2 = com.facebook.login.v_2.r(query, "taskId");
            int columnIndex3 = com.facebook.login.v_2.r(query, "url");
            int columnIndex4 = com.facebook.login.v_2.r(query, "fileName");
            int columnIndex5 = com.facebook.login.v_2.r(query, "filePath");
            int columnIndex6 = com.facebook.login.v_2.r(query, "downloadSize");
            int columnIndex7 = com.facebook.login.v_2.r(query, "totalSize");
            int columnIndex8 = com.facebook.login.v_2.r(query, "progress");
            int columnIndex9 = com.facebook.login.v_2.r(query, "fileType");
            int columnIndex10 = com.facebook.login.v_2.r(query, "state");
            int columnIndex11 = com.facebook.login.v_2.r(query, "speed");
            int columnIndex12 = com.facebook.login.v_2.r(query, "averageSpeed");
            int columnIndex13 = com.facebook.login.v_2.r(query, "createTime");
            // Sized from getCount. moveToNext, starting before the first row, visits each row
            // once, and an empty cursor gives an empty list.
            ArrayList<ReaderSettings> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                ReaderSettings task = new ReaderSettings();
                // Same column-to-field mapping as getTaskByUrl.
                task.mode = query.getInt(columnIndex);
                task.index = query.getInt(columnIndex2);
                task.setTitle(query.isNull(columnIndex3) ? null : query.getString(columnIndex3));
                task.setSubtitle(query.isNull(columnIndex4) ? null : query.getString(columnIndex4));
                task.setCoverUrl(query.isNull(columnIndex5) ? null : query.getString(columnIndex5));
                task.startTime = query.getLong(columnIndex6);
                task.endTime = query.getLong(columnIndex7);
                task.count = query.getInt(columnIndex8);
                task.setSource(query.isNull(columnIndex9) ? null : query.getString(columnIndex9));
                task.status = query.getInt(columnIndex10);
                task.setLanguage(query.isNull(columnIndex11) ? null : query.getString(columnIndex11));
                task.setSummary(query.isNull(columnIndex12) ? null : query.getString(columnIndex12));
                task.position = query.getLong(columnIndex13);
                arrayList.add(task);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Uses the updateAdapter slot in the same commit-or-roll-back transaction as saveTask.
     */
    public final void updateTask(ReaderSettings task) {
        ((androidx.room.RoomDatabase) this.database).assertNotSuspendingTransaction();
        ((androidx.room.RoomDatabase) this.database).beginTransaction();
        try {
            ((androidx.room.EntityDeletionOrUpdateAdapter) this.updateAdapter).handle(task);
            ((androidx.room.RoomDatabase) this.database).setTransactionSuccessful();
        } finally {
            ((androidx.room.RoomDatabase) this.database).endTransaction();
        }
    }

    /**
     * Bind positions don't follow parameter order: j goes to 1, i to 2, i2 to 3, str3 to 4, str4
     * to 5, str to 6 and str2 to 7. Reordering either the parameters or the statement's
     * placeholders must keep this pairing.
     */
    public final void updateProgress(int i, String str, String str2, String str3, String str4, long j, int i2) {
        ((androidx.room.RoomDatabase) this.database).assertNotSuspendingTransaction();
        androidx.sqlite.db.SupportSQLiteStatement acquire = ((androidx.room.SharedSQLiteStatement) this.updateProgressStatement).acquire();
        acquire.bindLong(1, j);
        acquire.bindLong(2, i);
        acquire.bindLong(3, i2);
        if (str3 == null) {
            acquire.bindNull(4);
        } else {
            acquire.bindString(4, str3);
        }
        if (str4 == null) {
            acquire.bindNull(5);
        } else {
            acquire.bindString(5, str4);
        }
        if (str == null) {
            acquire.bindNull(6);
        } else {
            acquire.bindString(6, str);
        }
        // The last placeholder is bound with bindString and has no null branch, unlike str, str3
        // and str4.
        acquire.bindString(7, str2);
        ((androidx.room.RoomDatabase) this.database).beginTransaction();
        try {
            // The row count from executeUpdateDelete is discarded, so callers can't tell whether
            // any row matched.
            acquire.executeUpdateDelete();
            ((androidx.room.RoomDatabase) this.database).setTransactionSuccessful();
        } finally {
            ((androidx.room.RoomDatabase) this.database).endTransaction();
            ((androidx.room.SharedSQLiteStatement) this.updateProgressStatement).release(acquire);
        }
    }

    /**
     * Removes rows for one url through deleteStatement in a transaction, dropping the count; the
     * statement is handed back in finally even if execution throws.
     */
    public final void deleteByUrl(String str) {
        ((androidx.room.RoomDatabase) this.database).assertNotSuspendingTransaction();
        androidx.sqlite.db.SupportSQLiteStatement acquire = ((androidx.room.SharedSQLiteStatement) this.deleteStatement).acquire();
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        ((androidx.room.RoomDatabase) this.database).beginTransaction();
        try {
            acquire.executeUpdateDelete();
            ((androidx.room.RoomDatabase) this.database).setTransactionSuccessful();
        } finally {
            ((androidx.room.RoomDatabase) this.database).endTransaction();
            ((androidx.room.SharedSQLiteStatement) this.deleteStatement).release(acquire);
        }
    }

    /**
     * Runs clearStatement with no arguments bound, inside a transaction, and releases it in
     * finally.
     */
    public final void deleteAll() {
        ((androidx.room.RoomDatabase) this.database).assertNotSuspendingTransaction();
        androidx.sqlite.db.SupportSQLiteStatement acquire = ((androidx.room.SharedSQLiteStatement) this.clearStatement).acquire();
        ((androidx.room.RoomDatabase) this.database).beginTransaction();
        try {
            acquire.executeUpdateDelete();
            ((androidx.room.RoomDatabase) this.database).setTransactionSuccessful();
        } finally {
            ((androidx.room.RoomDatabase) this.database).endTransaction();
            ((androidx.room.SharedSQLiteStatement) this.clearStatement).release(acquire);
        }
    }
}
