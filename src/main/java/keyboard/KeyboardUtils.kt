/*
 * Uses InputMethodManager and window insets to ask whether the soft keyboard shows and to close
 * it. Each method returns quietly when the service or the insets are missing.
 */
package keyboard

import android.content.Context
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Soft keyboard queries and hiding.
 */
object KeyboardUtils {
    /**
     * Visibility comes from the decor view's root insets. Before the view is attached these are
     * null, and the answer is false.
     */
    @JvmStatic
    fun isKeyboardVisible(window: Window): Boolean =
        ViewCompat.getRootWindowInsets(window.decorView)?.isVisible(WindowInsetsCompat.Type.ime()) == true

    @JvmStatic
    fun hideKeyboard(window: Window) {
        // The focused view supplies the window token. With no focus, the decor view's token for
        // the same window is used.
        val view = window.currentFocus ?: window.decorView
        val imm = window.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** True when the input method is currently serving this view. */
    @JvmStatic
    fun isKeyboardActive(context: Context, view: View): Boolean {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        return imm?.isActive(view) == true
    }

    @JvmStatic
    fun hideSoftInput(context: Context, view: View) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
