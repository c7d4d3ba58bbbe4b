package app.account;

import app.background2.StartupTask;
import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class ServiceLocator {
    public static final Lazy lazyService =
            LazyKt.lazy(StartupTask.TASK_13);
    public static volatile boolean initialized = false;

    /**
     * Casts whatever lazyService yields; any other type fails here with ClassCastException.
     */
    public static ApiService getService() {
        return (ApiService) lazyService.getValue();
    }

    /** The service for Kotlin callers that read it as a property; built when this class loads. */
    public static final ApiService service = getService();

    /** Set while BrowserSyncManager enters the session. */
    public static volatile boolean isSyncing = false;

    public static ApiService service() {
        return getService();
    }

    public static ApiService getApi() {
        return getService();
    }

    public static ApiService getInstance() {
        return getService();
    }
}
