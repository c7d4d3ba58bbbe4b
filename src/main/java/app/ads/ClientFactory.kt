package app.ads

import okhttp3.OkHttpClient.Builder as g0_2
import okhttp3.OkHttpClient as h0_2
import java.util.concurrent.TimeUnit

/**
 * Every invoke builds a fresh h0_2; nothing is cached between calls.
 */
object ClientFactory : () -> h0_2 {
    override fun invoke(): h0_2 {
        val builder = g0_2()
        val dispatcher = okhttp3.Dispatcher()
        builder.dispatcher(dispatcher)
        val seconds = TimeUnit.SECONDS
        builder.connectTimeout(10, seconds)
        builder.readTimeout(25, seconds)
        builder.writeTimeout(25, seconds)
        return builder.build()
    }

}
