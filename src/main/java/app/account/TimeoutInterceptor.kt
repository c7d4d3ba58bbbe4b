package app.account

import im.a0_2
import im.b0_2
import im.q0_2
import jm.b_2
import nm.f_2
import java.util.concurrent.TimeUnit

/**
 * 超时拦截器：
 * - 仅当请求方法为PUT时生效
 * - 设置连接/读取/写入超时为200秒
 */
class TimeoutInterceptor : b0_2 {
    /**
     * Only PUT requests get the longer timeouts. In ApiService that is only uploadFile.
     */
    override fun intercept(chain: a0_2): q0_2 {
        // 转换为具体的拦截器链以获取请求参数
        val realChain = (chain as f_2)
        val originalRequest = realChain.e

        // 条件判断：仅当请求方法为PUT时设置超时
        if (originalRequest.b == "PUT") {
            // 设置超时时间：200秒
            val timeoutDuration = 200L
            val timeoutUnit = TimeUnit.SECONDS

            // 依次复制拦截器链并设置超时（最后一个参数为默认值掩码），网络拦截器中不允许调整超时
            check(realChain.d == null) { "Timeouts can't be adjusted in a network interceptor" }
            // Mask 55 is binary 110111. Only bit 3 is clear, so only the fourth argument, the
            // connect timeout, is applied.
            val connectChain = f_2.a(realChain, 0, null, null, b_2.b("connectTimeout", timeoutDuration, timeoutUnit), 0, 0, 55) // 连接超时
            check(connectChain.d == null) { "Timeouts can't be adjusted in a network interceptor" }
            // This is built from connectChain so the connect timeout carries over. Mask 47
            // (101111) clears only bit 4.
            val readChain = f_2.a(connectChain, 0, null, null, 0, b_2.b("readTimeout", timeoutDuration, timeoutUnit), 0, 47)    // 读取超时
            check(readChain.d == null) { "Timeouts can't be adjusted in a network interceptor" }
            // Mask 31 (011111) clears only bit 5. This chain carries all three 200-second
            // timeouts.
            return f_2.a(readChain, 0, null, null, 0, 0, b_2.b("writeTimeout", timeoutDuration, timeoutUnit), 31)   // 写入超时
                .b(originalRequest) // 使用带超时设置的链发送请求
        }
        // 非PUT请求：使用原始链（无自定义超时）
        else {
            return realChain.b(originalRequest)
        }
    }
}
