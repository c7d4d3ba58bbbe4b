package app.ads

import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * Every invoke builds a fresh OkHttpClient; nothing is cached between calls.
 */
object ClientFactory : () -> OkHttpClient {
    override fun invoke(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        val dispatcher = okhttp3.Dispatcher()
        builder.dispatcher(dispatcher)
        val seconds = TimeUnit.SECONDS
        builder.connectTimeout(10, seconds)
        builder.readTimeout(25, seconds)
        builder.writeTimeout(25, seconds)
        return builder.build()
    }

}
