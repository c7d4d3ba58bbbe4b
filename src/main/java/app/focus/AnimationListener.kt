package app.focus

import android.animation.Animator
import android.view.View
import app.databinding.ActivityFocusBinding
import com.ai.king.browser.ui.focus.FocusActivity
import v4.c_2
import v4.d_2

/**
 * Kinds 0 and 1 alternate the two overlays; kind 2 drives d_2 with a c_2.
 */
class AnimationListener private constructor(val kind: Int, val binding: Any, val target: Any) : Animator.AnimatorListener {

    constructor(binding: ActivityFocusBinding, activity: FocusActivity, kind: Int) : this(kind, binding, activity)

    /**
     * For kind 2, binding holds the ring and target holds the drawable, the reverse of the other
     * constructor.
     */
    constructor(drawable: d_2, ring: c_2) : this(2, ring, drawable)

    override fun onAnimationStart(animator: Animator) {
        when (kind) {
            0, 1 -> {} // 什么都不做
            else -> {
                val drawable = target as d_2
                // The repeat counter w restarts at 0 on each start.
                drawable.w = 0.0f
            }
        }
    }

    override fun onAnimationEnd(animator: Animator) {
        when (kind) {
            0 -> {
                val binding = binding as ActivityFocusBinding
                binding.primaryOverlay.visibility = View.GONE
                binding.secondaryOverlay.visibility = View.VISIBLE
                val activity = target as FocusActivity
                activity.pulseAnimator?.start()
            }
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
            else -> {
                val drawable = target as d_2
                val ring = binding as c_2
                drawable.a(1.0f, ring, true)
                ring.apply { k = e; l = f; m = g }

                // The index advances and wraps, so with three entries index 2 returns to 0.
                ring.a((ring.j + 1) % ring.i.size)

                // A pending x restarts the animator at 1332 ms and clears x and n; otherwise w
                // counts one more repeat.
                if (drawable.x) {
                    drawable.x = false
                    animator.cancel()
                    animator.duration = 1332L
                    animator.start()
                    if (ring.n) {
                        ring.n = false
                    }
                } else {
                    drawable.w += 1.0f
                }
            }
        }
    }
}
