package app.weather;

// Continuation state for resuming WeatherFlowCollector.a.
public final class WeatherSaveContinuation extends vi.c_2 {
    public final WeatherFlowCollector owner;
    public Object result;
    public int label;

    public WeatherSaveContinuation(WeatherFlowCollector owner, ti.f_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object m(Object result) {
        this.result = result;
        // Setting the sign bit marks this call as a resume, so a() reads its state from this
        // object.
        this.label |= Integer.MIN_VALUE;
        return this.owner.a(null, this);
    }
}
