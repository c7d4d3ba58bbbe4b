/*
 * Flow decorator that wraps the caller's collector in a WeatherFlowCollector built with the stored
 * view model and shared reference, then collects the upstream into it.
 */
package app.weather;

import kotlin.jvm.internal.Ref;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.Flow;

import kotlin.Unit;

// Wraps the upstream flow so every emission passes through a
// WeatherFlowCollector built from the view model and the shared reference.
public final class WeatherFlow implements Flow {
    public final Ref.ObjectRef argument;
    public final Flow upstream;
    public final WeatherViewModel viewModel;

    public WeatherFlow(Flow upstream, WeatherViewModel viewModel, Ref.ObjectRef argument) {
        this.upstream = upstream;
        this.viewModel = viewModel;
        this.argument = argument;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        // Each collect builds its own wrapper, but they all share the same reference object.
        WeatherFlowCollector collector2 = new WeatherFlowCollector(flowCollector, this.viewModel, this.argument);
        Object collect = this.upstream.collect(collector2, continuation);
        // The suspension marker must go back up unchanged so the caller suspends as well; normal
        // completion becomes Unit.
        if (collect == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return collect;
        }
        return Unit.INSTANCE;
    }
}
