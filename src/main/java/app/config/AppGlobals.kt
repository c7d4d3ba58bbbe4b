package app.config

import kotlinx.coroutines.CoroutineScope

/** App-wide helpers of the search screen: dp to pixels and the scope whose work outlives a screen. */
object AppGlobals {
    fun dp(value: Int): Int = ScreenUtils.dpToPx(value)

    val scope: CoroutineScope
        get() = ScreenUtils.scope
}
