/*
 * Collects values from a Kotlin flow and turns each one into a Boolean for a stored callback,
 * choosing behavior by an integer kind fixed at construction. Kinds 0 and 1 read an ApiResponse
 * and report true only when its code is 0. Any other kind ignores the emitted value, saves the
 * navigation list, queues a ScanTickRunnable on the main thread, reports true and posts a
 * ValueFlag(true) event. emit never suspends, because every path returns Unit.INSTANCE directly.
 */
package app.callback;

import android.os.Handler;
import android.os.Looper;

import analytics.ValueFlag;

import app.account.ApiResponse;
import app.dispatch2.ScanTickRunnable;
import app.navigation.NavigationManager;

import java.util.Objects;

import com.jeremyliao.liveeventbus.LiveEventBus;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class CallbackHandler implements FlowCollector {
    /**
     * Selects the branch in both emit and handleResult; kinds 0 and 1 give identical results.
     */
    public final int kind;
    public final Function1 callback;

    public CallbackHandler(int kind, Function1 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        switch (this.kind) {
            case 0:
                // Kinds 0 and 1 cast the value to ApiResponse, so emitting any other type to such
                // a collector throws ClassCastException.
                return handleResult((ApiResponse) value, continuation);
            case 1:
                return handleResult((ApiResponse) value, continuation);
            default:
                // Navigation is saved before the callback runs. The runnable is only queued, so it
                // runs on a later main-loop turn; when collecting on the main thread, the callback
                // and the bus event come first.
                NavigationManager.saveNavigations(NavigationManager.navigationList);
                new Handler(Looper.getMainLooper()).post(new ScanTickRunnable(6));
                Boolean bool = Boolean.TRUE;
                Function1 function1 = this.callback;
                function1.invoke(bool);
                // The channel is keyed by the ValueFlag class name, so observers must subscribe
                // with that same key.
                LiveEventBus.get(ValueFlag.class.getName()).post(new ValueFlag(true));
                return Unit.INSTANCE;
        }
    }

    /**
     * Example: code 0 invokes callback(true), and any other code such as -1 invokes
     * callback(false); the callback runs exactly once per response.
     */
    public final Object handleResult(ApiResponse apiResponse, Continuation continuation) {
        int i = this.kind;
        Function1 function1 = this.callback;
        switch (i) {
            case 0:
                if (apiResponse.getCode() != 0) {
                    Objects.toString(apiResponse.getData());
                    function1.invoke(Boolean.FALSE);
                    return Unit.INSTANCE;
                }
                function1.invoke(Boolean.TRUE);
                return Unit.INSTANCE;
            default:
                if (apiResponse.getCode() != 0) {
                    Objects.toString(apiResponse.getData());
                    function1.invoke(Boolean.FALSE);
                    return Unit.INSTANCE;
                }
                function1.invoke(Boolean.TRUE);
                return Unit.INSTANCE;
        }
    }
}
