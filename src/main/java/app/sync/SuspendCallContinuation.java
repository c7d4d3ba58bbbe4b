package app.sync;

// Continuation state for resuming UserInfoCollector.a.
public final class SuspendCallContinuation extends vi.c_2 {
    public int label;
    public Object result;
    public final UserInfoCollector owner;

    public SuspendCallContinuation(UserInfoCollector owner, ti.f_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object m(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this call as a resume, so a() takes label and result from
        // this object.
        this.label |= Integer.MIN_VALUE;
        return this.owner.a(null, this);
    }
}
