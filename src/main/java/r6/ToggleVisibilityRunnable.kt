/*
 * Sets an image view's visibility when run: mode 0 hides it with GONE, removing it from layout,
 * and any other mode shows it.
 */
package r6

import android.view.View
import androidx.appcompat.widget.AppCompatImageView

class ToggleVisibilityRunnable(
    val view: AppCompatImageView,
    val mode: Int
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> view.visibility = View.GONE
            else -> view.visibility = View.VISIBLE
        }
    }
}
