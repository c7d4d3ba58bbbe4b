package app.download;

import app.camera.session.StatementFactory;
import app.camera.session.UpdateEntityQuery;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Shared slots: the roomDatabase constructor fills them with search_history statements, while the
 * other constructors fill them with providers or collections.
 */
public final class DataRepository {

    public final Object database;
    public final Object bulkAdapter;
    public final Object insertAdapter;
    public final Object deleteStatement;
    public Object cacheProvider;

    // R8-merged dependency-injection factory internals, not built by the app: taken out
    /*
    public DataRepository(o9.x_2 jsonProvider, o9.x_2 converterProvider, o9.x_2 locationUpdateProvider,
                          Object accessTokenProvider, Object initApiClientProvider) {
        this.database = jsonProvider;
        this.insertAdapter = converterProvider;
        this.bulkAdapter = locationUpdateProvider;
        this.deleteStatement = accessTokenProvider;
        this.cacheProvider = initApiClientProvider;
    }
    */

    /**
     * cacheProvider stays null here.
     */
    // R8-merged media3 internals, not built by the app: taken out
    /*
    public DataRepository(a3.m_2 storeProvider) {
        this.database = storeProvider;
        this.insertAdapter = new HashMap<>();
        this.bulkAdapter = new HashSet<>();
        this.deleteStatement = new HashMap<>();
    }
    */

    public DataRepository(androidx.room.RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertAdapter = new StatementFactory(this, roomDatabase, 19);
        this.bulkAdapter = new UpdateEntityQuery(this, roomDatabase, 3);
        this.deleteStatement = new SearchHistoryStatement(roomDatabase, 0);
        this.cacheProvider = new SearchHistoryStatement(roomDatabase, 1);
    }

    /**
     * The whole list is written inside one c() and o() pair, with j() in finally, rather than one
     * pair per item.
     */
    public final void insertAll(List<SearchHistoryItem> list) {
        androidx.room.RoomDatabase roomDatabase = (androidx.room.RoomDatabase) this.database;
        roomDatabase.assertNotSuspendingTransaction();
        roomDatabase.beginTransaction();
        try {
            ((androidx.room.EntityInsertionAdapter) this.bulkAdapter).insert(list);
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
    }

    /**
     * cacheProvider is passed to kb.j_2 as the provider itself, not resolved through b() like the
     * other four.
     */
    // R8-merged dependency-injection factory internals, not built by the app: taken out
    /*
    @Override
    public final Object b() {
        mb.a_2 converter = (mb.a_2) ((mi.a_2) database).b();
        mb.a_2 converter2 = (mb.a_2) ((mi.a_2) insertAdapter).b();
        Object cache = ((mi.a_2) bulkAdapter).b();
        Object store = ((mi.a_2) deleteStatement).b();
        mi.a_2 dbSource = (mi.a_2) cacheProvider;
        return new kb.j_2(converter, converter2, (kb.a_2) cache, (kb.m_2) store, dbSource);
    }
    */

    /**
     * The bound value is a uin. The mode-0 statement deletes every search_history row whose uin
     * equals j.
     */
    public final void deleteById(long j) {
        ((androidx.room.RoomDatabase) this.database).assertNotSuspendingTransaction();
        androidx.sqlite.db.SupportSQLiteStatement acquire = ((androidx.room.SharedSQLiteStatement) this.deleteStatement).acquire();
        acquire.bindLong(1, j);
        ((androidx.room.RoomDatabase) this.database).beginTransaction();
        try {
            acquire.executeUpdateDelete();
            ((androidx.room.RoomDatabase) this.database).setTransactionSuccessful();
        } finally {
            ((androidx.room.RoomDatabase) this.database).endTransaction();
            ((androidx.room.SharedSQLiteStatement) this.deleteStatement).release(acquire);
        }
    }

    public final void insert(SearchHistoryItem searchHistoryItem) {
        ((androidx.room.RoomDatabase) this.database).assertNotSuspendingTransaction();
        ((androidx.room.RoomDatabase) this.database).beginTransaction();
        try {
            ((androidx.room.EntityInsertionAdapter) this.insertAdapter).insert(searchHistoryItem);
            ((androidx.room.RoomDatabase) this.database).setTransactionSuccessful();
        } finally {
            ((androidx.room.RoomDatabase) this.database).endTransaction();
        }
    }
}
