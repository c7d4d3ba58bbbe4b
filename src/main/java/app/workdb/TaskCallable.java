/*
 * Callable whose behavior is chosen by kind, with three untyped slots cast differently per kind.
 * Kind 0 treats them as a WorkProcessor, an ArrayList and an id string: through two accessors on
 * the processor's WorkDatabase it adds the ids looked up for the string to the list and returns
 * the record looked up by that string. Any other kind wraps the Callable and SchedulerFactory in a
 * WrappedTask and returns whatever the holder's executor returns from submit.
 */
package app.workdb;

import androidx.work.impl.WorkDatabase;

import app.executors.ExecutorHolder;
import app.fetch.SchedulerFactory;
import app.tasks.WrappedTask;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class TaskCallable implements Callable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public TaskCallable(final Object object, final Object object2, final Object object3, final int kind) {
        this.kind = kind;
        this.first = object;
        this.second = object2;
        this.third = object3;
    }

    @Override
    public final Object call() {
        // The objects must match the kind they were built for; otherwise the first cast throws
        // ClassCastException.
        switch (this.kind) {
            default: {
                final ExecutorHolder holder = (ExecutorHolder) this.first;
                final Callable callable = (Callable) this.second;
                final SchedulerFactory factory = (SchedulerFactory) this.third;
                final WrappedTask task = new WrappedTask(3, callable, factory);
                return holder.executor.submit(task);
            }
            case 0: {
                final WorkProcessor processor = (WorkProcessor) this.first;
                final ArrayList list = (ArrayList) this.second;
                final String s = (String) this.third;
                final WorkDatabase w = processor.workDatabase;
                list.addAll(w.x().getIdsFor(s));
                return w.w().getById(s);
            }
        }
    }
}
