package app.weather;

import kotlin.Unit;

// Wraps the upstream flow so every emission passes through a
// WeatherFlowCollector built from the view model and the shared reference.
public final class WeatherFlow implements vl.e_2 {
    public final dj.e0_2 argument;
    public final vl.e_2 upstream;
    public final WeatherViewModel viewModel;

    public WeatherFlow(vl.e_2 upstream, WeatherViewModel viewModel, dj.e0_2 argument) {
        this.upstream = upstream;
        this.viewModel = viewModel;
        this.argument = argument;
    }

    @Override
    public final Object b(vl.f_2 flowCollector, ti.f_2 continuation) {
        // Each collect call builds its own WeatherFlowCollector, so separate collections share
        // only viewModel and argument.
        WeatherFlowCollector collector2 = new WeatherFlowCollector(flowCollector, this.viewModel, this.argument);
        Object collect = this.upstream.b(collector2, continuation);
        // COROUTINE_SUSPENDED is returned unchanged so the caller suspends; otherwise the result
        // is Unit.
        if (collect == ui.a_2.COROUTINE_SUSPENDED) {
            return collect;
        }
        return Unit.INSTANCE;
    }
}
