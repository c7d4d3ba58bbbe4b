/*
 * Operation whose progress is published both as LiveData and as a future. The constructor starts
 * it in IN_PROGRESS, and setState posts every state to the LiveData while completing the future
 * with the state itself on SUCCESS or with its throwable on FAILURE; other states leave the future
 * pending.
 */
package app.workdb;

import app.future.ValueFuture;

public final class WorkOperation implements androidx.work.Operation {
    public final androidx.lifecycle.MutableLiveData liveState;
    public final ValueFuture resultFuture;

    public WorkOperation() {
        this.liveState = new androidx.lifecycle.MutableLiveData();
        this.resultFuture = new ValueFuture();
        setState(androidx.work.Operation.IN_PROGRESS);
    }

    public final void setState(androidx.work.Operation.State state) {
        // postValue allows setState from any thread; observers receive the value later on the main
        // thread, and values posted in quick succession may be merged into the last one.
        this.liveState.postValue(state);
        if (state instanceof androidx.work.Operation.State.SUCCESS) {
            final androidx.work.Operation.State.SUCCESS value = (androidx.work.Operation.State.SUCCESS) state;
            this.resultFuture.setValue(value);
        } else if (state instanceof androidx.work.Operation.State.FAILURE) {
            final androidx.work.Operation.State.FAILURE exception = (androidx.work.Operation.State.FAILURE) state;
            this.resultFuture.setException(exception.getThrowable());
        }
    }

    @Override
    public final androidx.lifecycle.LiveData<androidx.work.Operation.State> getState() {
        return this.liveState;
    }

    @Override
    public final com.google.common.util.concurrent.ListenableFuture<androidx.work.Operation.State.SUCCESS> getResult() {
        return (com.google.common.util.concurrent.ListenableFuture) this.resultFuture;
    }
}
