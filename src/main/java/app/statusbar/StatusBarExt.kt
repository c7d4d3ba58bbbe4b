package app.statusbar

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Build
import android.view.Window
import android.view.WindowManager

/** The status bar drawn in [color]. */
fun Window.statusColor(color: Int) {
    addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    statusBarColor = color
}

/**
 * The status bar height that content must leave free: from Android 12 (S) the screens are laid
 * out under the status bar, before that the system keeps it free (0).
 */
@SuppressLint("DiscouragedApi", "InternalInsetResource")
fun Activity.getStatusBarHeightVersionS(): Int {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return 0
    val id = resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (id > 0) resources.getDimensionPixelSize(id) else 0
}
