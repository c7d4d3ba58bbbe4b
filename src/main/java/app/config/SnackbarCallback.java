package app.config;

import host.ViewHost;

/**
 * Implementations receive the host through onViewCreated; show() takes no arguments.
 */
public interface SnackbarCallback {
    void onViewCreated(ViewHost viewHost);

    void show();
}
