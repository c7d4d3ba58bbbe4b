package app.future;

import java.util.Objects;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * A future whose value, exception or source future can be set directly.
 */
public final class ValueFuture extends FutureBase {

  /** Sets the value on the future. Returns true if the value was set or false otherwise. */
  public final boolean setValue(Object value) {
    // null is stored as NULL_VALUE because a null slot means "not yet set"; without it
    // setValue(null) would leave the future pending.
    Object valueToSet = value == null ? NULL_VALUE : value;

    // Only the first completion wins: this CAS fails once any value, failure or pending setter
    // occupies the slot.
    if (ATOMIC_HELPER.compareAndSet(this, null, valueToSet)) {
      releaseWaiters(this);
      return true;
    }
    return false;
  }

  /** Sets the exception on the future. Returns true if the exception was set. */
  public final boolean setException(Throwable throwable) {
    // Wrapped so the slot can tell a failure from a normal value that happens to be a Throwable.
    FailureCause failureCause = new FailureCause(Objects.requireNonNull(throwable));

    if (ATOMIC_HELPER.compareAndSet(this, null, failureCause)) {
      releaseWaiters(this);
      return true;
    }
    return false;
  }

  /**
   * Completes this future with the result of the given future if not already set. If this future
   * was cancelled, the given future is cancelled too.
   */
  public final boolean setFuture(ListenableFuture<?> future) {
    Objects.requireNonNull(future);

    Object localValue = value;
    if (localValue == null) {
      if (future.isDone()) {
        Object doneValue = getDoneValue(future);
        if (ATOMIC_HELPER.compareAndSet(this, null, doneValue)) {
          releaseWaiters(this);
          return true;
        }
        return false;
      }

      FutureSetter setter = new FutureSetter(this, future);
      if (ATOMIC_HELPER.compareAndSet(this, null, setter)) {
        try {
          future.addListener(setter, DirectExecutor.INSTANCE);
        } catch (Throwable t) {
          FailureCause failure;
          try {
            failure = new FailureCause(t);
          } catch (Throwable oomMostLikely) {
            failure = FailureCause.FALLBACK_CAUSE;
          }
          // The CAS expects the setter, so a result the listener already stored is not overwritten
          // by this failure.
          ATOMIC_HELPER.compareAndSet(this, setter, failure);
        }
        // True even when listener registration failed, because this call did claim the future.
        return true;
      }
      localValue = value;
    }
    // A pending setter or an earlier result just returns false; only a cancelled future cancels
    // the given one.
    if (localValue instanceof CancellationCause) {
      future.cancel(((CancellationCause) localValue).cause);
    }
    return false;
  }
}
