/*
 * Reacts when the clean screen's animations end; the other callbacks do nothing. Paired flags link
 * each animation to its background task, so whichever finishes second starts the next step.
 */
package app.clean

import android.animation.Animator
import app.coroutine.CoroutineLauncher
import com.ai.king.browser.ui.garbage.ui.GarbageNextActivity

class GarbageNextAnimatorListener(
    private val activity: GarbageNextActivity,
    private val mode: Int
) : Animator.AnimatorListener {

    override fun onAnimationCancel(animator: Animator) {
    }

    override fun onAnimationEnd(animator: Animator) {
        val _this = activity
        when (mode) {
            0 -> {
                // Mode 0 sets cleanAnimationDone. If cleanTaskDone is already set, it stops the
                // Lottie view and posts onCleanComplete. garbageNextStart does the mirror check.
                if (!_this.isFinishing && !_this.isDestroyed) {
                    _this.cleanAnimationDone = true
                    if (_this.cleanTaskDone) {
                        val lottieAnimationView = _this.requireBinding().lottieClean
                        CoroutineLauncher.stopAnimation(lottieAnimationView, _this)
                        _this.postAction(GarbageNextActionRunnable(_this, 0))
                    }
                }
            }

            else -> {
                // Other modes set resultAnimationDone and leave the exit decision to checkFinish.
                if (!_this.isFinishing && !_this.isDestroyed) {
                    _this.resultAnimationDone = true
                    _this.checkFinish()
                }
            }
        }
    }

    override fun onAnimationRepeat(animator: Animator) {
    }

    override fun onAnimationStart(animator: Animator) {
    }
}
