package listener

import android.animation.ValueAnimator
import animation.AnimatorBase

/**
 * Update listener of the indicator animators ([kind] 1: ColorAnimator, its "animate_color"
 * pair; 2: PositionAnimator, "animate_coordinate_x"): each frame of [animator] is handed on to
 * [target] when it listens for animator updates.
 */
class UpdateListener(
    private val kind: Int,
    private val animator: AnimatorBase,
    private val target: Any?,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        if (animation !== animator.animator) return
        (target as? ValueAnimator.AnimatorUpdateListener)?.onAnimationUpdate(animation)
    }
}
