package viewutil

import android.view.View

/**
 * Sizes a news row's wide picture before it is drawn: its height becomes its laid-out width times
 * [ratio] (a zero width is skipped). The other values are the row's binding, adapter and item, and
 * the row type and variant the picture belongs to.
 */
class PreDrawAction(
    private val view: View,
    val binding: Any?,
    private val ratio: Float,
    val adapter: Any?,
    val item: Any?,
    val type: Int,
    val variant: Int,
) : Runnable {
    override fun run() {
        val width = view.width
        if (width <= 0) return
        val params = view.layoutParams ?: return
        params.width = width
        params.height = (width * ratio).toInt()
        view.layoutParams = params
    }
}

/** Runs an action once, just before the view's next draw. */
object PreDrawHelper {
    @JvmStatic
    fun add(view: View, action: Runnable) {
        androidx.core.view.OneShotPreDrawListener.add(view, action)
    }
}
