package app.dispatch

import com.ai.king.browser.ui.bookmarkhistory.bookmark.RandomImageView

/**
 * Runnable that forwards [arg] and [payload] to [target]; [kind] selects which call is made.
 */
class SwitchRunnable(
    @JvmField val target: Any?,
    @JvmField val arg: Int,
    @JvmField val payload: Any?,
    @JvmField val kind: Int,
) : Runnable {

    /**
     * Same as the primary constructor with payload and arg swapped in the parameter list.
     */
    constructor(target: Any?, payload: Any?, arg: Int, kind: Int) : this(target, arg, payload, kind)

    override fun run() {
        when (kind) {
            // R8-merged library internals (androidx.browser CustomTabsCallback, CameraX capture/device callback wrappers, media3 ListenerSet/EventDispatcher/PlayerMessage, InMobi), not built by the app: taken out
            8 -> (target as RandomImageView).loadImage(arg, payload as String)
        }
    }
}
