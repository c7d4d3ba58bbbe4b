/*
 * Adapts emission in two ways picked by the constructor. Mode 0 caches a successful ApiResponse
 * through WeatherHelper.cacheWeatherResponse and passes its data on. Any other mode runs the
 * downstream emit inside a given CoroutineContext with that context's thread context elements. The
 * three untyped fields hold different objects in each mode, and emit casts them back by mode, so
 * each must come from the matching constructor.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package app.weather

import app.account.ApiResponse
import app.account.WeatherParticularsResponse
import app.account.RegionLocation as WeatherRequest
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.internal.threadContextElements

class WeatherFlowCollector : FlowCollector<Any?> {
    val mode: Int
    val target: Any
    val extra: Any
    val payload: Any

    // Caches each successful weather response and passes its data downstream
    constructor(
        downstream: FlowCollector<*>,
        viewModel: WeatherViewModel,
        requestRef: Ref.ObjectRef<WeatherRequest>
    ) {
        mode = 0
        target = downstream
        extra = viewModel
        payload = requestRef
    }

    // Emits downstream within the given context
    constructor(downstream: FlowCollector<*>, context: CoroutineContext) {
        mode = 1
        target = context
        extra = threadContextElements(context)
        payload = (downstream as FlowCollector<Any?>)::emit
    }

    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                val collector = this.target as FlowCollector<WeatherParticularsResponse?>
                val latestApiResp = value as ApiResponse<WeatherParticularsResponse>
                val viewModel = this.extra as WeatherViewModel
                // A null job makes this check false, so caching needs an uncancelled job, code 0
                // and non-null data.
                if (viewModel.job?.isCancelled == false && latestApiResp.code == 0 && latestApiResp.data != null) {
                    // The ref's element is read when emit runs, so its e value at that moment
                    // becomes the cache id.
                    val requestInfo = this.payload as Ref.ObjectRef<WeatherRequest>

                    latestApiResp.data?.let {
                        WeatherHelper.cacheWeatherResponse(
                            weatherInfo = it,
                            id = requestInfo.element.e
                        )
                    }
                }

                // Data is passed on even when nothing was cached, and is null when the response
                // has none.
                collector.emit(latestApiResp.data)
            }
            else -> kotlinx.coroutines.flow.internal.withContextUndispatched(target as CoroutineContext, value, extra, payload as suspend (Any?) -> Unit)
        }
    }
}
