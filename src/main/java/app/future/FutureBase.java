/*
 * Holds a future's result in one slot that is set by compare-and-set: a value (null is stored as
 * NULL_VALUE), a FailureCause, a CancellationCause, or a FutureSetter while waiting on another
 * future. The thread whose compare-and-set wins calls releaseWaiters, which wakes blocked get
 * calls and hands each queued listener to its executor. Gets and addListener lock on the future
 * itself, as releaseWaiters does, so a listener added during completion is either queued before
 * the copy or run directly. report turns the final slot into the value returned or the exception
 * thrown.
 */
package app.future;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Base of the settable futures: one result slot that is set once, atomically (a value, a failure, a
 * cancellation, or a setter waiting on another future), listeners run once it is set, and blocking
 * gets.
 */
public abstract class FutureBase implements ListenableFuture<Object> {
    /**
     * Used only to log a RuntimeException thrown by a listener's executor, so one failing listener
     * does not stop the rest.
     */
    private static final Logger LOG = Logger.getLogger(FutureBase.class.getName());

    /** Stands for a null result, because a null slot means "not yet set". */
    static final Object NULL_VALUE = new Object();

    static final AtomicHelper ATOMIC_HELPER = new AtomicHelper();

    /** The result slot. */
    volatile Object value;

    /** Listeners waiting for the result, with their executors; guarded by this. */
    private final List<Object[]> listeners = new ArrayList<>();

    /** Compare-and-set on the result slot. */
    static final class AtomicHelper {
        /**
         * Works by reflection on the field named "value", so that field must stay a volatile,
         * non-static Object field of FutureBase.
         */
        private static final AtomicReferenceFieldUpdater<FutureBase, Object> VALUE =
                AtomicReferenceFieldUpdater.newUpdater(FutureBase.class, Object.class, "value");

        boolean compareAndSet(FutureBase future, Object expect, Object update) {
            return VALUE.compareAndSet(future, expect, update);
        }
    }

    /** A failed result. */
    static final class FailureCause {
        static final FailureCause FALLBACK_CAUSE =
                new FailureCause(new Throwable("Failure occurred while trying to finish a future."));

        final Throwable exception;

        FailureCause(Throwable exception) {
            // A failure always carries a cause, so report never builds an ExecutionException
            // without one.
            this.exception = Objects.requireNonNull(exception);
        }
    }

    /** A cancelled result; [cause] tells whether the running task was to be interrupted. */
    static final class CancellationCause {
        final boolean cause;
        final Throwable exception;

        CancellationCause(boolean cause, Throwable exception) {
            this.cause = cause;
            this.exception = exception;
        }
    }

    /** Sits in the slot while [owner] waits for [future]; copies its result over when it is done. */
    static final class FutureSetter implements Runnable {
        final FutureBase owner;
        final ListenableFuture<?> future;

        FutureSetter(FutureBase owner, ListenableFuture<?> future) {
            this.owner = owner;
            this.future = future;
        }

        @Override
        public void run() {
            // A cancel may already have replaced this setter in the slot; a stale setter then
            // leaves the slot alone.
            if (owner.value != this) {
                return;
            }
            Object result = getDoneValue(future);
            // The compare-and-set fails if a cancel wins the race after the check above; only the
            // winner releases waiters, so listeners run once.
            if (ATOMIC_HELPER.compareAndSet(owner, this, result)) {
                releaseWaiters(owner);
            }
        }
    }

    /** Runs a task on the calling thread. */
    enum DirectExecutor implements Executor {
        INSTANCE;

        @Override
        public void execute(Runnable command) {
            command.run();
        }
    }

    /** The result slot value for a future that is done. */
    static Object getDoneValue(ListenableFuture<?> future) {
        if (future instanceof FutureBase) {
            Object result = ((FutureBase) future).value;
            if (result instanceof CancellationCause) {
                CancellationCause cancelled = (CancellationCause) result;
                // The interrupt request belonged to the source future, so the copy keeps the
                // cancellation but with false; for example, CancellationCause(true, e) becomes
                // CancellationCause(false, e).
                return cancelled.cause ? new CancellationCause(false, cancelled.exception) : cancelled;
            }
            return result;
        }
        // Checked before get because get on a cancelled future throws instead of returning.
        if (future.isCancelled()) {
            return new CancellationCause(false, new CancellationException("The source future was cancelled."));
        }
        try {
            Object result = getUninterruptibly(future);
            // A null result must become NULL_VALUE, because a null slot would read as not yet set.
            return result == null ? NULL_VALUE : result;
        } catch (ExecutionException e) {
            // Unwraps the ExecutionException so report later wraps the source's own cause, not a
            // double wrapper.
            return new FailureCause(e.getCause() != null ? e.getCause() : e);
        } catch (CancellationException e) {
            return new CancellationCause(false, e);
        } catch (Throwable t) {
            return new FailureCause(t);
        }
    }

    /**
     * Retries get after each interrupt and restores the interrupt flag in finally, so the flag is
     * not lost while the result is fetched.
     */
    private static Object getUninterruptibly(ListenableFuture<?> future) throws ExecutionException {
        boolean interrupted = false;
        try {
            while (true) {
                try {
                    return future.get();
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Wakes the blocked gets and runs the listeners of a future whose slot was just set. */
    static void releaseWaiters(FutureBase future) {
        List<Object[]> toRun;
        synchronized (future) {
            future.notifyAll();
            // The list is copied and cleared under the lock so each listener runs once; running
            // them after the lock is released keeps listener code from holding this monitor.
            toRun = new ArrayList<>(future.listeners);
            future.listeners.clear();
        }
        for (Object[] listener : toRun) {
            execute((Runnable) listener[0], (Executor) listener[1]);
        }
    }

    private static void execute(Runnable runnable, Executor executor) {
        try {
            executor.execute(runnable);
        } catch (RuntimeException e) {
            LOG.log(Level.SEVERE, "RuntimeException while executing runnable " + runnable + " with executor " + executor, e);
        }
    }

    @Override
    public final boolean isDone() {
        Object result = value;
        // A FutureSetter in the slot still counts as pending, as cancel and get also treat it.
        return result != null && !(result instanceof FutureSetter);
    }

    @Override
    public final boolean isCancelled() {
        return value instanceof CancellationCause;
    }

    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        // Loops because the slot can change between the read and the compare-and-set; a retry sees
        // the new value and returns false if it is now done.
        while (true) {
            Object result = value;
            if (result != null && !(result instanceof FutureSetter)) {
                return false;
            }
            CancellationCause cancelled = new CancellationCause(mayInterruptIfRunning,
                    new CancellationException("Future.cancel() was called."));
            if (ATOMIC_HELPER.compareAndSet(this, result, cancelled)) {
                // Passes the cancel on, with the same interrupt flag, to the future the setter was
                // waiting on.
                if (result instanceof FutureSetter) {
                    ((FutureSetter) result).future.cancel(mayInterruptIfRunning);
                }
                releaseWaiters(this);
                return true;
            }
        }
    }

    @Override
    public final Object get() throws InterruptedException, ExecutionException {
        synchronized (this) {
            // wait sits in a loop to survive spurious wakeups; releaseWaiters' notifyAll, under
            // the same monitor, ends it.
            while (!isDone()) {
                wait();
            }
        }
        return report(value);
    }

    @Override
    public final Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        // The deadline is fixed once: with 2 seconds it is now plus 2000000000 ns, and each wakeup
        // waits only for what remains, so repeated wakeups never extend the total.
        long deadline = System.nanoTime() + unit.toNanos(timeout);
        synchronized (this) {
            while (!isDone()) {
                long remaining = deadline - System.nanoTime();
                if (remaining <= 0) {
                    throw new TimeoutException("Waited " + timeout + " " + unit.name().toLowerCase() + " for " + this);
                }
                TimeUnit.NANOSECONDS.timedWait(this, remaining);
            }
        }
        return report(value);
    }

    @Override
    public final void addListener(Runnable listener, Executor executor) {
        Objects.requireNonNull(listener);
        Objects.requireNonNull(executor);
        synchronized (this) {
            // This check and the add share the lock with releaseWaiters' copy, so a listener is
            // never missed between the slot being set and the list being drained.
            if (!isDone()) {
                listeners.add(new Object[]{listener, executor});
                return;
            }
        }
        execute(listener, executor);
    }

    private static Object report(Object result) throws ExecutionException {
        if (result instanceof CancellationCause) {
            CancellationException e = new CancellationException("Task was cancelled.");
            // The cause recorded at cancel time, or the source's CancellationException, is kept as
            // the cause of the exception the caller sees.
            e.initCause(((CancellationCause) result).exception);
            throw e;
        }
        if (result instanceof FailureCause) {
            throw new ExecutionException(((FailureCause) result).exception);
        }
        return result == NULL_VALUE ? null : result;
    }
}
