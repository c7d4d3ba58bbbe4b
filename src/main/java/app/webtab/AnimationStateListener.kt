/*
 * Records in the fragment's animState that an animation has finished: kind 0 sets it to 0 and any
 * other kind sets it to 2. Start, repeat and cancel are ignored.
 */
package app.webtab

import android.animation.Animator

class AnimationStateListener(
    val fragment: HomeWebFragment,
    val kind: Int,
) : Animator.AnimatorListener {

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        when (this.kind) {
            0 -> {
                this.fragment.animState = 0
            }
            else -> {
                this.fragment.animState = 2
            }
        }
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }
}
