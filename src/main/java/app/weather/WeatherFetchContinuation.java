package app.weather;

import com.ai.king.browser.weather.WeatherActivity;

// Continuation state for resuming WeatherActivity.relaunchAfterDelay.
public final class WeatherFetchContinuation extends vi.c_2 {
    public final WeatherActivity activity;
    public Object result;
    public int label;
    public WeatherActivity cachedActivity;

    public WeatherFetchContinuation(WeatherActivity activity, ti.f_2 completion) {
        super(completion);
        this.activity = activity;
    }

    @Override
    public final Object m(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // relaunchAfterDelay is static, so the activity is passed along with this continuation.
        // The sign bit marks this as a resume.
        return WeatherActivity.relaunchAfterDelay(this.activity, this);
    }
}
