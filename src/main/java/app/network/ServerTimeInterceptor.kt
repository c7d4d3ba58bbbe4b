@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package app.network

import android.os.SystemClock
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.toHttpDateOrNull
import okhttp3.internal.http.RealInterceptorChain

/**
 * Interceptor HTTP đọc header Date từ phản hồi máy chủ để ghi lại độ lệch
 * giữa đồng hồ máy chủ và đồng hồ thiết bị.
 *
 * Chỉ chấp nhận header từ phản hồi có độ trễ thấp hơn mọi mẫu đã dùng trước đó,
 * bỏ qua phần còn lại để tránh nhiễu do độ trễ mạng biến động.
 */
object ServerTimeInterceptor : Interceptor {

    /**
     * Độ lệch giữa đồng hồ máy chủ và [SystemClock.elapsedRealtime] khi dùng
     * mẫu tốt nhất: `timeOffset = serverTimeMs - elapsedRealtime()` tại thời điểm
     * đọc header. Thời gian máy chủ ≈ `elapsedRealtime() + timeOffset`.
     */
    var timeOffset: Long = 0L

    /** true sau khi đã đọc được một header Date hợp lệ. */
    var offsetKnown: Boolean = false

    @Volatile
    var minLatency: Long = Long.MAX_VALUE

    override fun intercept(chain: Interceptor.Chain): Response {
        val realChain = chain as RealInterceptorChain
        val request = realChain.request()
        val t0 = SystemClock.elapsedRealtime()
        val response = realChain.proceed(request)
        val t3 = SystemClock.elapsedRealtime()
        val rtt = t3 - t0

        val server = response.headers
        if (server != null && rtt < minLatency) {
            try {
                val dateStr = server["Date"]
                val date = dateStr?.let { it.toHttpDateOrNull() }
                if (date != null) {
                    val serverTimeMs = date.time
                    synchronized(this) {
                        if (rtt < minLatency) {
                            timeOffset = serverTimeMs - SystemClock.elapsedRealtime()
                            offsetKnown = true
                            minLatency = rtt
                        }
                    }
                }
            } catch (ignored: Throwable) {
                // Bỏ qua lỗi phân tích header Date — không ảnh hưởng đến việc dùng phản hồi.
            }
        }
        return response
    }
}
