/*
 * Runs a follow-up step on the clean screen, chosen by mode. Mode 1 starts the clean Lottie
 * animation with a listener that marks the result animation done when it ends. Every other mode
 * calls onCleanComplete.
 */
package app.clean

import app.coroutine.CoroutineLauncher
import com.ai.king.browser.ui.garbage.ui.GarbageNextActivity
import kotlin.jvm.internal.Lambda

class GarbageNextActionRunnable(
    private val activity: GarbageNextActivity,
    private val mode: Int
) : Lambda<Unit>(0), Function0<Unit> {


    override fun invoke() {
        runAction()
    }

    fun runAction() {
        val _this = activity
        when (mode) {
            0 -> {
                _this.onCleanComplete()
            }

            1 -> {
                val lottieAnimationView = _this.requireBinding().lottieClean
                val listener = GarbageNextAnimatorListener(_this, 1)
                lottieAnimationView.addAnimatorListener(listener)
                // The view is tied to the activity lifecycle before it plays; any error from
                // playAnimation is swallowed.
                CoroutineLauncher.bindLifecycle(lottieAnimationView, _this, _this.lifecycle)
                try {
                    lottieAnimationView.playAnimation()
                } catch (e: Throwable) {
                }

            }

            else -> {
                _this.onCleanComplete()
            }
        }
    }
}
