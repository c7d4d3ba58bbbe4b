package app.workdb;

import app.future.ValueFuture;

/**
 * Holds the latest state in liveState; resultFuture completes only through setState, never
 * directly.
 */
public final class WorkOperation implements androidx.work.z_2 {
    public final androidx.lifecycle.h0_2 liveState;
    public final ValueFuture resultFuture;

    public WorkOperation() {
        this.liveState = new androidx.lifecycle.h0_2();
        this.resultFuture = new ValueFuture();
        setState(androidx.work.z_2.b);
    }

    public final void setState(androidx.work.g0_2 state) {
        this.liveState.l(state);
        // Only y_2 (as a value) and w_2 (its n as the exception) complete resultFuture; any other
        // state updates liveState alone.
        if (state instanceof androidx.work.y_2) {
            final androidx.work.y_2 value = (androidx.work.y_2) state;
            this.resultFuture.setValue(value);
        } else if (state instanceof androidx.work.w_2) {
            final androidx.work.w_2 exception = (androidx.work.w_2) state;
            this.resultFuture.setException(exception.n);
        }
    }
}
