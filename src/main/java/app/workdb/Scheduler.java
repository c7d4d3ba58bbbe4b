/*
 * Contract for a scheduler: cancel by id string, report availability, schedule work specs.
 */
package app.workdb;

import androidx.work.impl.model.WorkSpec;

public interface Scheduler {
    void cancel(final String p0);

    boolean isAvailable();

    void schedule(final WorkSpec... p0);
}
