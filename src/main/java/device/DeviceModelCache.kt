package device

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import keyboard.KeyboardUtils
import kotlinx.coroutines.ensureActive
import statusbar.StatusBarUtils
import v4.InsetListener
import kotlin.coroutines.CoroutineContext

/**
 * Soft-keyboard helpers: keyboard visibility and hiding, and a window listener that reports the
 * keyboard's height; keeps the height that the system bars alone cover as the baseline.
 */
object DeviceModelCache {
    /** The part of the window hidden below the visible frame when no keyboard is shown. */
    @JvmStatic
    var baseInvisibleHeight: Int = 0

    /** Throws CancellationException when the job of [context] is no longer active. */
    @JvmStatic
    fun ensureActive(context: CoroutineContext) = context.ensureActive()

    /**
     * Listens to the window's layout and tells [listener] the keyboard height each time it
     * changes (0 when the keyboard is hidden).
     */
    @JvmStatic
    fun attachWindowListener(window: Window, listener: InsetListener) {
        val last = intArrayOf(-1)
        val decorView = window.decorView
        decorView.viewTreeObserver.addOnGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener {
            val rect = Rect()
            decorView.getWindowVisibleDisplayFrame(rect)
            val hidden = decorView.bottom - rect.bottom
            val height = if (hidden <= StatusBarUtils.getStatusBarHeight() + StatusBarUtils.getNavigationBarHeight()) {
                baseInvisibleHeight = hidden
                0
            } else {
                hidden - baseInvisibleHeight
            }
            if (last[0] != height) {
                last[0] = height
                listener.onBottomInsetChanged(height)
            }
        })
    }

    @JvmStatic
    fun register(window: Window, listener: InsetListener) = attachWindowListener(window, listener)

    @JvmStatic
    fun isKeyboardVisible(window: Window): Boolean = KeyboardUtils.isKeyboardVisible(window)

    @JvmStatic
    fun isSoftInputVisible(window: Window): Boolean = KeyboardUtils.isKeyboardVisible(window)

    @JvmStatic
    fun hideKeyboard(window: Window) = KeyboardUtils.hideKeyboard(window)

    @JvmStatic
    fun hideSoftInput(window: Window) = KeyboardUtils.hideKeyboard(window)

    /** True when the input method serves [view], that is, the keyboard is up for it. */
    @JvmStatic
    fun isKeyboardShown(context: Context, view: View): Boolean = KeyboardUtils.isKeyboardActive(context, view)

    @JvmStatic
    fun hideKeyboard(context: Context, view: View) = KeyboardUtils.hideSoftInput(context, view)
}
