/*
 * Writes each animated Float into the view's waveOffsets slot chosen by index, then invalidates
 * the view so it redraws with the new offset.
 */
package app.launch

import android.animation.ValueAnimator
import com.ai.king.browser.ui.start.WavyLoadingTextView

/** Wave animation listener for loading text. */
class WaveAnimatorListener(
    private val view: WavyLoadingTextView,
    private val index: Int
) : android.animation.ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: android.animation.ValueAnimator) {
        view.waveOffsets[index] = animation.animatedValue as Float
        view.invalidate()
    }
}
