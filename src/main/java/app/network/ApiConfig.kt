package app.network

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import app.download.VariantHolder
import app.config.TrustAllHostnameVerifier

import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaType
import http.ChangeInfo
import http.HttpClient
import java.net.HttpURLConnection
import java.net.URL
import java.security.SecureRandom
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext

object ApiConfig {

    /** Kiểu media JSON */
    val JSON_MEDIA_TYPE: MediaType = "application/json; charset=utf-8".toMediaType()

    val userAgentHeaders = hashMapOf(
        "User-Agent" to "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/119.0.0.0 Safari/537.36"
    )

    val defaultHeaders: Headers = Headers.Builder()
        .add("User-Agent", "Mozilla/5.0 (Linux; Android 6.0; Nexus 5 Build/MRA58N) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/119.0.0.0 Mobile Safari/537.36")
        .build()

    @JvmField val httpClient: HttpClient = HttpClient(
        ChangeInfo()
            .connectTimeout(20L, TimeUnit.SECONDS)
            .writeTimeout(30L, TimeUnit.SECONDS)
            .readTimeout(30L, TimeUnit.SECONDS)
            .addInterceptor(ServerTimeInterceptor) // hiệu chỉnh thời gian theo máy chủ
    )

    val sharedHostnameVerifier = TrustAllHostnameVerifier(1)

    // GET với header User-Agent mobile; lỗi hoặc không có phản hồi trả về ApiResult(404, "")
    fun get2(url: String): ApiResult {
        return try {
            val requestBuilder = Request.Builder()
                .headers(defaultHeaders)
                .url(url)
                .method("GET", null)

            val traceParams = FirebasePerfOkHttpClient.execute(httpClient.newCall(requestBuilder.build())) ?: return ApiResult(404, "")

            val statusCode = traceParams.code
            val body = traceParams.use {
                if (statusCode < 300) {
                    traceParams.body?.string() ?: ""
                } else ""
            }

            ApiResult(statusCode, body)
        } catch (e: Exception) {
            e.printStackTrace()
            ApiResult(404, "")
        }
    }


    // fetch header
    fun fetchHeaders(url: String): VariantHolder = requestWithRedirects(url, userAgentHeaders, 0)

    fun requestWithRedirects(
        urlStr: String,
        headers: HashMap<String, String>?,
        redirectCount: Int
    ): VariantHolder {
        val url = URL(urlStr)
        var conn: HttpURLConnection? = null
        return try {
            if (url.protocol.uppercase(Locale.getDefault()) == "HTTPS") {
                installTrustAllSsl()
                conn = (FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpsURLConnection)
            } else {
                conn = (FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection)
            }

            conn.instanceFollowRedirects = false // Tắt tự động chuyển hướng — tự xử lý để chặn vòng lặp
            conn.requestMethod = "GET"
            conn.connectTimeout = 5000
            conn.readTimeout = 10000
            headers?.forEach { (k, v) -> conn.setRequestProperty(k, v) }

            val responseHeaders = conn.headerFields
            val responseCode = conn.responseCode
            conn.disconnect()

            // Xử lý chuyển hướng 302
            if (responseCode == 302) {
                if (redirectCount >= 4) return VariantHolder(urlStr, HashMap<String, List<String>>()) // Dừng lại khi đã chuyển hướng 4 lần — thoát vòng
                val locations = responseHeaders["Location"]
                if (locations != null && locations.size > 0) {
                    requestWithRedirects(URL(url, locations[0]).toString(), headers, redirectCount + 1)
                } else {
                    VariantHolder(urlStr, responseHeaders)
                }
            } else {
                VariantHolder(urlStr, responseHeaders)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            VariantHolder(urlStr, HashMap<String, List<String>>())
        } finally {
            conn?.disconnect()
        }
    }

    fun installTrustAllSsl() {
        try {
            val ctx = SSLContext.getInstance("TLS")
            ctx.init(null, null, SecureRandom())
            HttpsURLConnection.setDefaultSSLSocketFactory(ctx.socketFactory)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** GET [url] with the mobile User-Agent; code 404 and an empty body on any failure. */
    fun get(url: String): ApiResult = get2(url)

    /** GET [url] (a playlist, a key, a segment list): the same request as [get]. */
    fun fetch(url: String): ApiResult = get2(url)

    /**
     * GET [url] with the mobile User-Agent; the result also carries the response headers (the first
     * value of each), so callers may read it as (body, headers). Code 404 and empty on any failure.
     */
    fun request(url: String): ApiResult {
        return try {
            val call = httpClient.newCall(Request.Builder().headers(defaultHeaders).url(url).get().build())
            FirebasePerfOkHttpClient.execute(call).use { response ->
                val code = response.code
                val body = if (code < 300) response.body?.string() ?: "" else ""
                val headers = LinkedHashMap<String, String>()
                for (name in response.headers.names()) headers[name] = response.headers[name] ?: ""
                ApiResult(code, body).also { it.headers = headers }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ApiResult(404, "")
        }
    }

    /** The final URL of [url] after up to four redirects (first) and that response's headers (second). */
    @JvmStatic
    fun fetchResponse(url: String): VariantHolder = fetchHeaders(url)

    /** [fetchResponse] as a pair: the final URL and the headers, each name with all its values. */
    fun resolveUrl(url: String): Pair<String, Map<String, List<String>>> {
        val response = fetchHeaders(url)
        @Suppress("UNCHECKED_CAST")
        // Header names are looked up case-insensitively, as Android's HttpURLConnection answers them.
        val headers = java.util.TreeMap<String, List<String>>(String.CASE_INSENSITIVE_ORDER)
        (response.second as Map<String?, List<String>>?)?.forEach { (name, values) -> if (name != null) headers[name] = values }
        // A holder without a final URL answers the URL asked for.
        return Pair(response.first as String? ?: url, headers)
    }
}
