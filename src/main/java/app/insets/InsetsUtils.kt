package app.insets

import android.graphics.Rect
import android.view.ViewTreeObserver
import android.view.Window
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * The height that the soft keyboard covers at the bottom of a window, and a listener for its changes.
 */
object InsetsUtils {
    /** The keyboard height over the window, 0 when the keyboard is hidden. */
    @JvmStatic
    fun notchHeight(window: Window): Int {
        val decor = window.decorView
        val insets = ViewCompat.getRootWindowInsets(decor)
        if (insets != null && insets.isVisible(WindowInsetsCompat.Type.ime())) {
            val ime = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            val bars = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            return maxOf(0, ime - bars)
        }
        val frame = Rect()
        decor.getWindowVisibleDisplayFrame(frame)
        val covered = decor.rootView.height - frame.bottom
        return if (covered > decor.rootView.height / 5) covered else 0
    }

    /** Calls back with the keyboard height each time it changes while the window is laid out. */
    @JvmStatic
    fun fullScreenWithOrientation(window: Window, onHeightChanged: (Int) -> Any?) {
        var last = notchHeight(window)
        window.decorView.viewTreeObserver.addOnGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener {
            val height = notchHeight(window)
            if (height != last) {
                last = height
                onHeightChanged(height)
            }
        })
    }
}
