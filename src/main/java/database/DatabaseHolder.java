package database;

import com.ai.king.browser.db.BrowserDB;

/**
 * Hands out the app's one Room database ({@code BrowserDB.AUTO_MIGRATION_2}); the DAOs are read
 * from what it returns. Every accessor gives the same instance, opened on first use by BrowserDB.
 */
public final class DatabaseHolder {

    /** The database, under the name most callers use. */
    public BrowserDB getAggregationGarbageDao() {
        return BrowserDB.Companion.getInstance();
    }

    /** The database, under the name the download jobs use. */
    public BrowserDB getDatabase() {
        return getAggregationGarbageDao();
    }

    /** The database, for Kotlin callers that call it as a function. */
    public BrowserDB database() {
        return getAggregationGarbageDao();
    }
}
