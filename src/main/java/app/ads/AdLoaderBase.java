/*
 * Runs a one-shot load state machine: load() starts the work, callers queue AdTask objects in
 * callbacks, and notifyResult sets state to SUCCEED or FAILED and drains the queue, running each
 * task or failing it with the error.
 */
package app.ads;

import java.util.concurrent.ConcurrentLinkedQueue;

/** 广告加载器基类，管理状态机 + 回调队列 */
public abstract class AdLoaderBase {
    public volatile LoadState state;
    public final ConcurrentLinkedQueue callbacks;

    // ── 抽象方法（子类必须实现）──
    public abstract void load(AdTask task);
    public abstract String buildRequestWithExtras(String url, double price, LossReason reason);
    public abstract String buildRequest(String adUnitId, double price);
    public abstract String getLoaderName();
    public abstract String getPrice(String loserUrl, double price);

    public AdLoaderBase() {
        this.state = LoadState.NONE;
        this.callbacks = new ConcurrentLinkedQueue();
    }

    public final boolean isSucceeded() {
        return this.state == LoadState.SUCCEED;
    }

    /**
     * State is written before draining, so tasks see the final result through isSucceeded();
     * poll() removes each task, so a task runs once, and a second call finds only tasks queued
     * since the first.
     */
    public final void notifyResult(boolean isSuccess, String error) {
        this.state = isSuccess ? LoadState.SUCCEED : LoadState.FAILED;

        while (true) {
            Object next = callbacks.poll();
            if (next == null) break;
            AdTask task = (AdTask) next;

            if (isSuccess) {
                task.execute();
            } else {
                task.fail(error);
            }
        }
    }
}
