/*
 * Holds Retrofit settings in mutable fields and applies them to a fresh Retrofit.Builder only when
 * build runs.
 */
package net

import okhttp3.Call
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit

/** Collects a base URL, call factory, call adapters and converters, and builds the Retrofit from them. */
class RetrofitBuilder {
    private var baseUrl: String? = null

    @JvmField
    var callFactory: Call.Factory? = null

    @JvmField
    val callAdapterFactories: MutableList<CallAdapter.Factory> = ArrayList()

    @JvmField
    val converterFactories: MutableList<Converter.Factory> = ArrayList()

    fun baseUrl(url: String): RetrofitBuilder = apply { baseUrl = url }

    fun build(): Retrofit {
        // When baseUrl was never set, this throws IllegalArgumentException with "Base URL
        // required."; otherwise Retrofit itself validates the string.
        val builder = Retrofit.Builder().baseUrl(requireNotNull(baseUrl) { "Base URL required." })
        // Without a call factory, Retrofit uses its own default client.
        callFactory?.let { builder.callFactory(it) }
        // Factories are added in list order, which is the order in which Retrofit consults them.
        callAdapterFactories.forEach { builder.addCallAdapterFactory(it) }
        converterFactories.forEach { builder.addConverterFactory(it) }
        return builder.build()
    }
}
