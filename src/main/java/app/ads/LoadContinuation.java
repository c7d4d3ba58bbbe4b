package app.ads;

public final class LoadContinuation extends vi.c_2 {
    public AdResultOwner first;
    public AdResultOwner second;
    public Object result;
    public int label;
    public final AdResultOwner owner;

    public LoadContinuation(AdResultOwner adResultOwner, ti.f_2 continuation) {
        super(continuation);
        this.owner = adResultOwner;
    }

    @Override
    public final Object m(Object obj) {
        this.result = obj;
        // Setting the sign bit marks a resumption, so continueLoad resumes at the saved label.
        this.label |= Integer.MIN_VALUE;
        return this.owner.continueLoad(this);
    }
}
