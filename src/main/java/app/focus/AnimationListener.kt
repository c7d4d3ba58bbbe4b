/*
 * Chains the overlay animations on the focus screen. When an animator carrying this listener ends,
 * it swaps which of the two overlays is visible and starts the next animator held by the activity.
 * The binding and activity are kept as Any and cast back according to kind, so kinds 0 and 1 need
 * an ActivityFocusBinding and a FocusActivity.
 */
package app.focus

import android.animation.Animator
import android.view.View
import app.databinding.ActivityFocusBinding
import com.ai.king.browser.ui.focus.FocusActivity

class AnimationListener private constructor(val kind: Int, val binding: Any, val target: Any) : Animator.AnimatorListener {

    /**
     * Public entry point; it reorders the arguments into the private constructor, with the
     * activity stored as target.
     */
    constructor(binding: ActivityFocusBinding, activity: FocusActivity, kind: Int) : this(kind, binding, activity)

    override fun onAnimationStart(animator: Animator) {
        when (kind) {
            0, 1 -> {} // 什么都不做
            // R8-merged CircularProgressDrawable internals (kind 2), not built by the app: taken out
            else -> {}
        }
    }

    override fun onAnimationEnd(animator: Animator) {
        when (kind) {
            // Kind 0 hands over from the primary overlay to the secondary one, then starts
            // pulseAnimator; when that animator is null, nothing further runs.
            0 -> {
                val binding = binding as ActivityFocusBinding
                binding.primaryOverlay.visibility = View.GONE
                binding.secondaryOverlay.visibility = View.VISIBLE
                val activity = target as FocusActivity
                activity.pulseAnimator?.start()
            }
            // Kind 1 is the reverse handover and starts overlayAnimator instead.
            1 -> {
                val binding = binding as ActivityFocusBinding
                binding.secondaryOverlay.visibility = View.GONE
                binding.primaryOverlay.visibility = View.VISIBLE
                val activity = target as FocusActivity
                activity.overlayAnimator?.start()
            }
            else -> {}
        }
    }

    override fun onAnimationCancel(animator: Animator) {}

    override fun onAnimationRepeat(animator: Animator) {
        when (kind) {
            0, 1 -> {} // 什么都不做
            // R8-merged CircularProgressDrawable internals (kind 2), not built by the app: taken out
            else -> {}
        }
    }
}
