/*
 * Smooth scroller with a fixed speed of 200 ms per inch; at 400 dpi that is 0.5 ms per pixel, so
 * 1000 px take 500 ms.
 */
package app.ui.switchtab

import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller

class FixedSpeedSmoothScroller(context: SwitchTabActivityImpl) : LinearSmoothScroller(context) {
    private val millisecondsPerInch: Float = 200f

    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        return millisecondsPerInch / displayMetrics.densityDpi
    }
}
