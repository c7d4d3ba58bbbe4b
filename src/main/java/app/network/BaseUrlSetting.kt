package app.network

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

/**
 * The api.base.url setting, read at each call: the backend's /api-v2/ calls go to the base URL it
 * names at that moment (the service itself is built once, with the base URL of that time).
 */
class BaseUrlSetting : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val base = System.getProperty("api.base.url")?.toHttpUrlOrNull()
        if (base == null || !request.url.encodedPath.startsWith("/api-v2/")) return chain.proceed(request)
        val url = request.url.newBuilder().scheme(base.scheme).host(base.host).port(base.port).build()
        return chain.proceed(request.newBuilder().url(url).build())
    }
}
