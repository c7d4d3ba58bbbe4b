package app.workdb;

import app.camera.session.WorkSpec;

/**
 * Schedulers checks isAvailable to decide which batch each implementation receives.
 */
public interface Scheduler {
    void cancel(final String p0);

    boolean isAvailable();

    void schedule(final WorkSpec... p0);
}
