package app.threadpool;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

/** Makes the pool's threads, each running at background priority. */
public final class PoolThreadFactory implements ThreadFactory {
  @Override
  public Thread newThread(final Runnable runnable) {
    return new Thread(runnable) {
      @Override
      public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        super.run();
      }
    };
  }
}
