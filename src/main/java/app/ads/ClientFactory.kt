package app.ads

import im.g0_2
import im.h0_2
import java.util.concurrent.TimeUnit

/**
 * Every invoke builds a fresh h0_2; nothing is cached between calls.
 */
object ClientFactory : () -> h0_2 {
    override fun invoke(): h0_2 {
        val builder = g0_2()
        val dispatcher = d2.k0_2()
        builder.a = dispatcher
        val seconds = TimeUnit.SECONDS
        builder.b(10, seconds)
        builder.c(25, seconds)
        builder.d(25, seconds)
        return h0_2(builder)
    }

}
