/*
 * Creates threads by wrapping each runnable, letting the delegate factory build the thread, and
 * then naming it from the given name and a counter.
 */
package app.threading;

import androidx.appcompat.widget.j_2;
import app.threadpool.PoolThreadFactory;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** A ThreadFactory that wraps runnables and names the threads it creates with a "glide-" prefix. */
public final class NamedThreadFactory implements ThreadFactory {
  public final String name;
  public final ErrorHandler handler;
  public final boolean daemon;
  public final ThreadFactory delegate;
  public final AtomicInteger threadCount = new AtomicInteger();

  public NamedThreadFactory(PoolThreadFactory delegate, String name, boolean daemon) {
    this.delegate = delegate;
    this.name = name;
    this.handler = ErrorHandler.DEFAULT_HANDLER;
    this.daemon = daemon;
  }

  @Override
  public final Thread newThread(final Runnable runnable) {
    Runnable wrapped =
        new j_2(
            22,
            this,
            runnable);
    Thread result = delegate.newThread(wrapped);
    // getAndIncrement gives each thread a distinct number starting at 0. For example, the name
    // "disk" yields glide-disk-thread-0 and then glide-disk-thread-1.
    result.setName("glide-" + name + "-thread-" + threadCount.getAndIncrement());
    return result;
  }
}
