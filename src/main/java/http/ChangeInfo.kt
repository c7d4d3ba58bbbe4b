/*
 * Accumulates OkHttp settings on one builder, which HttpClient later hands to OkHttpClient's
 * constructor.
 */
package http

import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient

/** Collects the timeouts and interceptors of an [HttpClient]. */
class ChangeInfo {
    /**
     * Every chained call changes this same builder and returns this object, so interceptors run in
     * the order they were added.
     */
    val builder = OkHttpClient.Builder()

    fun connectTimeout(timeout: Long, unit: TimeUnit): ChangeInfo = apply { builder.connectTimeout(timeout, unit) }

    fun readTimeout(timeout: Long, unit: TimeUnit): ChangeInfo = apply { builder.readTimeout(timeout, unit) }

    fun writeTimeout(timeout: Long, unit: TimeUnit): ChangeInfo = apply { builder.writeTimeout(timeout, unit) }

    fun addInterceptor(interceptor: Interceptor): ChangeInfo = apply { builder.addInterceptor(interceptor) }
}
