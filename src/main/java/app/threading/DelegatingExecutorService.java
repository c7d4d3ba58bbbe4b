/*
 * Wraps a ThreadPoolExecutor behind the plain ExecutorService interface and forwards every call to
 * it unchanged: task submission, invokeAll and invokeAny, shutdown, termination checks and
 * toString. Because the pool is held in a private field, callers of this wrapper cannot reach the
 * pool's tuning methods. Results, exceptions and blocking behaviour all come from the delegate.
 */
package app.threading;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * An {@link ExecutorService} that delegates all calls to another {@link ExecutorService}.
 */
public final class DelegatingExecutorService implements ExecutorService {

  /**
   * Set once in the constructor and read by every method, so state such as shutdown lives only in
   * the wrapped pool.
   */
  private final ExecutorService delegate;

  public static volatile int instanceCount;
  /** 10s in milliseconds. */
  public static final long KEEP_ALIVE_MILLIS = TimeUnit.SECONDS.toMillis(10);

  @Override
  public final List invokeAll(Collection collection) throws InterruptedException {
    return this.delegate.invokeAll(collection);
  }

  @Override
  public final Object invokeAny(Collection collection) throws InterruptedException, ExecutionException {
    return this.delegate.invokeAny(collection);
  }

  @Override
  public final Future submit(Runnable runnable) {
    return this.delegate.submit(runnable);
  }

  @Override
  public final List invokeAll(Collection collection, long timeout, TimeUnit timeUnit) throws InterruptedException {
    return this.delegate.invokeAll(collection, timeout, timeUnit);
  }

  /**
   * The timed form throws the delegate's TimeoutException when no task finishes within the given
   * time.
   */
  @Override
  public final Object invokeAny(Collection collection, long timeout, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
    return this.delegate.invokeAny(collection, timeout, timeUnit);
  }

  @Override
  public final Future submit(Runnable runnable, Object result) {
    return this.delegate.submit(runnable, result);
  }

  @Override
  public final Future submit(Callable callable) {
    return this.delegate.submit(callable);
  }

  /**
   * The parameter is a ThreadPoolExecutor but is stored as an ExecutorService, so the rest of the
   * class relies only on the interface.
   */
  public DelegatingExecutorService(ThreadPoolExecutor threadPoolExecutor) {
    this.delegate = threadPoolExecutor;
  }

  @Override
  public final boolean awaitTermination(long timeout, TimeUnit timeUnit) throws InterruptedException {
    return this.delegate.awaitTermination(timeout, timeUnit);
  }

  @Override
  public final void execute(Runnable runnable) {
    this.delegate.execute(runnable);
  }

  @Override
  public final boolean isShutdown() {
    return this.delegate.isShutdown();
  }

  @Override
  public final boolean isTerminated() {
    return this.delegate.isTerminated();
  }

  /**
   * shutdown and shutdownNow act directly on the wrapped pool; isShutdown and isTerminated then
   * report that pool's state.
   */
  @Override
  public final void shutdown() {
    this.delegate.shutdown();
  }

  @Override
  public final List shutdownNow() {
    return this.delegate.shutdownNow();
  }

  @Override
  public final String toString() {
    return this.delegate.toString();
  }
}
