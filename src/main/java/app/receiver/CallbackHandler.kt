package app.receiver

import android.os.Handler
import android.os.Looper

/**
 * A handler on [looper] that belongs to [owner]; [kind] names the owner's role (4: a web view
 * host, 1-message timers of a location request). Posted runnables and messages with a callback
 * run on the looper; removeMessages cancels pending ones.
 */
class CallbackHandler(
    @JvmField val owner: Any?,
    looper: Looper,
    @JvmField val kind: Int,
) : Handler(looper)
