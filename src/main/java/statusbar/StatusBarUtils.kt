/*
 * Static helpers that act on an activity's window: they colour the status bar, switch its icons
 * between dark and light, show or hide it, and choose whether the decor fits the system windows.
 * They also read the status and navigation bar heights from the platform's own dimension
 * resources. Several methods only forward to another one, so a change belongs in the method they
 * call.
 */
package statusbar

import android.annotation.SuppressLint
import android.app.Activity
import android.content.res.Resources
import android.view.Window
import android.view.WindowManager
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/**
 * Status bar colour, light/dark icons, visibility and the system bar heights.
 */
class StatusBarUtils {
    companion object {
        @JvmStatic
        fun setStatusBarColor(window: Window, color: Int) {
            // The window paints the status bar with statusBarColor only while
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set and translucent status is cleared; without
            // these two steps the colour has no visible effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor = color
        }

        @JvmStatic
        fun setStatusBarColor(activity: Activity, color: Int) = setStatusBarColor(activity.window, color)

        @JvmStatic
        fun setColor(activity: Activity, color: Int) = setStatusBarColor(activity.window, color)

        /** Light status bar = dark icons on a light background. */
        @JvmStatic
        fun setLightStatusBar(window: Window, light: Boolean) {
            WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = light
        }

        @JvmStatic
        fun setStatusBarLightMode(window: Window, light: Boolean) = setLightStatusBar(window, light)

        @JvmStatic
        fun showStatusBar(activity: Activity, show: Boolean) {
            val controller = WindowInsetsControllerCompat(activity.window, activity.window.decorView)
            if (show) {
                controller.show(WindowInsetsCompat.Type.statusBars())
            } else {
                // While hidden, the bar comes back only as a transient overlay after an edge
                // swipe, so the page below is not pushed down.
                controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                controller.hide(WindowInsetsCompat.Type.statusBars())
            }
        }

        @JvmStatic
        fun setFitsSystemWindows(window: Window, fits: Boolean) = WindowCompat.setDecorFitsSystemWindows(window, fits)

        @SuppressLint("DiscouragedApi", "InternalInsetResource")
        private fun systemDimen(name: String): Int {
            val res = Resources.getSystem()
            // getIdentifier returns 0 when the platform has no dimen of that name, so the height
            // then reads as 0 instead of throwing.
            val id = res.getIdentifier(name, "dimen", "android")
            return if (id > 0) res.getDimensionPixelSize(id) else 0
        }

        @JvmStatic
        fun getStatusBarHeight(): Int = systemDimen("status_bar_height")

        @JvmStatic
        fun statusBarHeight(): Int = getStatusBarHeight()

        @JvmStatic
        fun getNavigationBarHeight(): Int = systemDimen("navigation_bar_height")
    }
}
