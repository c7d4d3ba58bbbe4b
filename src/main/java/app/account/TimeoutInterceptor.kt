/*
 * Raises the connect, read and write timeouts to 200 seconds for PUT requests only, leaving other
 * methods on the client's defaults. It casts the chain to OkHttp's internal RealInterceptorChain
 * and builds copies with new timeout values, which needs the file-wide suppression to reach
 * internal members. It must run as an application interceptor, since each check throws
 * IllegalStateException once an exchange exists.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package app.account

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.checkDuration
import okhttp3.internal.http.RealInterceptorChain
import java.util.concurrent.TimeUnit

/**
 * 超时拦截器：
 * - 仅当请求方法为PUT时生效
 * - 设置连接/读取/写入超时为200秒
 */
class TimeoutInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // 转换为具体的拦截器链以获取请求参数
        val realChain = (chain as RealInterceptorChain)
        val originalRequest = realChain.request()

        // 条件判断：仅当请求方法为PUT时设置超时
        if (originalRequest.method == "PUT") {
            // 设置超时时间：200秒
            val timeoutDuration = 200L
            val timeoutUnit = TimeUnit.SECONDS

            // 依次复制拦截器链并设置超时（最后一个参数为默认值掩码），网络拦截器中不允许调整超时
            check(realChain.exchange == null) { "Timeouts can't be adjusted in a network interceptor" }
            // checkDuration turns 200 seconds into 200000 milliseconds as an Int.
            val connectChain = realChain.copy(connectTimeoutMillis = checkDuration("connectTimeout", timeoutDuration, timeoutUnit)) // 连接超时
            check(connectChain.exchange == null) { "Timeouts can't be adjusted in a network interceptor" }
            val readChain = connectChain.copy(readTimeoutMillis = checkDuration("readTimeout", timeoutDuration, timeoutUnit))    // 读取超时
            check(readChain.exchange == null) { "Timeouts can't be adjusted in a network interceptor" }
            return readChain.copy(writeTimeoutMillis = checkDuration("writeTimeout", timeoutDuration, timeoutUnit))   // 写入超时
                .proceed(originalRequest) // 使用带超时设置的链发送请求
        }
        // 非PUT请求：使用原始链（无自定义超时）
        else {
            return realChain.proceed(originalRequest)
        }
    }
}
