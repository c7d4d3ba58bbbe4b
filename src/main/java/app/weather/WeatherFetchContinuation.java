/*
 * Coroutine frame for WeatherActivity.relaunchAfterDelay: it keeps the activity, the resumed
 * result and the state label, and resuming calls that static function again with this frame.
 */
package app.weather;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import com.ai.king.browser.weather.WeatherActivity;

// Continuation state for resuming WeatherActivity.relaunchAfterDelay.
public final class WeatherFetchContinuation extends ContinuationImpl {
    public final WeatherActivity activity;
    public Object result;
    public int label;
    public WeatherActivity cachedActivity;

    public WeatherFetchContinuation(WeatherActivity activity, Continuation completion) {
        super(completion);
        this.activity = activity;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks the call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return WeatherActivity.relaunchAfterDelay(this.activity, this);
    }
}
