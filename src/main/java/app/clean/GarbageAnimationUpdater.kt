/*
 * Drives the clean screen's animations frame by frame, chosen by mode. Mode 0 applies the animated
 * colour to both the status bar and the root layout. Any other mode counts the cleaned size down
 * from trashResultSize to zero and shows it as a number plus a unit.
 */
package app.clean

import android.animation.ValueAnimator
import app.format.ArrayUtils
import statusbar.StatusBarUtils
import com.ai.king.browser.ui.garbage.ui.GarbageNextActivity
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class GarbageAnimationUpdater(
    private val activity: GarbageNextActivity,
    private val mode: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        val _this = activity
        when (mode) {
            0 -> {
                val argb = animator.animatedValue as Int
                StatusBarUtils.setStatusBarColor(_this.window, argb)
                _this.requireBinding().layoutRoot.setBackgroundColor(argb)
            }

            else -> {
                // The size shrinks as the animation runs: at fraction 0.25 with trashResultSize
                // 1000, value is 750.
                val value = ((1f - animator.animatedFraction) * _this.trashResultSize).toLong()
                val suffix = ArrayUtils.formatSize(value, true)
                val viewBinding1 = _this.requireBinding()
                val ratio = suffix.ratio

                val str = try {
                    // Positive ratios keep one decimal, so 3.46 shows as 3.5; zero or negative
                    // ratios are rounded to a whole number.
                    if (ratio > 0.0) {
                        val decimalFormat = DecimalFormat("0.0", DecimalFormatSymbols(Locale.ENGLISH))
                        decimalFormat.format(ratio)
                    } else {
                        val decimalFormat2 = DecimalFormat("0", DecimalFormatSymbols(Locale.ENGLISH))
                        val format = decimalFormat2.format(ratio)
                        format
                    }
                } catch (e: Exception) {
                    // If formatting fails, the raw ratio string is shown instead.
                    e.printStackTrace()
                    ratio.toString()
                }
                viewBinding1.tvSize.apply {
                    text = str
                }

                _this.requireBinding().tvUnit.setText(suffix.suffix)
            }
        }
    }
}
