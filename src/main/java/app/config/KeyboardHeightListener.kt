/*
 * On every global layout, measures how much of the decor view lies below the visible display frame
 * and turns that into a keyboard height. The listener is called only when the height differs from
 * the value in lastKeyboardHeight, a one-element array shared with the caller.
 */
package app.config

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import device.DeviceModelCache
import listener.RefreshListener
import statusbar.StatusBarUtils

class KeyboardHeightListener(
    private val window: Window,
    private val lastKeyboardHeight: IntArray,
    private val listener: RefreshListener,
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        val decorView: View = window.decorView
        val rect = Rect()
        decorView.getWindowVisibleDisplayFrame(rect)

        val keyboardHeight = decorView.bottom - rect.bottom

        // Heights up to the system bars are taken as the baseline with no keyboard shown
        val realKeyboardHeight: Int
        if (keyboardHeight <= (StatusBarUtils.getStatusBarHeight() + StatusBarUtils.getNavigationBarHeight())) {
            DeviceModelCache.baseInvisibleHeight = keyboardHeight
            realKeyboardHeight = 0
        } else {
            // For example, a stored baseline of 120 and 900 hidden pixels give a keyboard height
            // of 780.
            realKeyboardHeight = keyboardHeight - DeviceModelCache.baseInvisibleHeight
        }

        if (lastKeyboardHeight[0] != realKeyboardHeight) {
            listener.onHeightChanged(realKeyboardHeight)
            lastKeyboardHeight[0] = realKeyboardHeight
        }
    }
}
