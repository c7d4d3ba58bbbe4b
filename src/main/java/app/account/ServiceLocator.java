package app.account;

import app.background2.StartupTask;

public abstract class ServiceLocator {
    public static final oi.j_2 lazyService =
            oi.k_2.a(StartupTask.TASK_13);
    public static volatile boolean initialized = false;

    /**
     * Casts whatever lazyService yields; any other type fails here with ClassCastException.
     */
    public static ApiService getService() {
        return (ApiService) lazyService.getValue();
    }
}
