package app.sync;

import app.browser.tasks.ActionTask;

// Continuation state for resuming ActionTask.a.
public final class SourceContinuation extends vi.c_2 {
    public final ActionTask owner;
    public vl.f_2 flow;
    public int label;
    public Object result;

    public SourceContinuation(ActionTask owner, ti.f_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object m(Object result) {
        this.result = result;
        // Setting the sign bit marks this call as a resume, so a() reads label and result from
        // this object.
        this.label |= Integer.MIN_VALUE;
        return this.owner.a(null, this);
    }
}
