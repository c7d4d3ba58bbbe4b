/*
 * Moves the fragment's header with a ValueAnimator. On each frame the animated value becomes the
 * header's top margin, and a new layout pass is requested.
 */
package app.webtab

import android.animation.ValueAnimator
import android.view.ViewGroup

class MarginAnimationUpdater(
    val fragment: HomeWebFragment,
    val kind: Int,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (this.kind) {
            0 -> {
                val binding = this.fragment.getBinding()
                val lp = binding.headerLayout.getLayoutParams()
                val params = lp as ViewGroup.MarginLayoutParams
                val value = animation.animatedValue
                // The animated values must be Int, or this cast throws. Only the top margin
                // follows the value; left, right and bottom are set to 0.
                params.setMargins(0, value as Int, 0, 0)
                // Changing the params object does not lay out the header again by itself, so every
                // frame asks for a layout.
                binding.headerLayout.requestLayout()
            }
            else -> {
                val binding = this.fragment.getBinding()
                val lp = binding.headerLayout.getLayoutParams()
                val params = lp as ViewGroup.MarginLayoutParams
                val value = animation.animatedValue
                params.setMargins(0, value as Int, 0, 0)
                binding.headerLayout.requestLayout()
            }
        }
    }
}
