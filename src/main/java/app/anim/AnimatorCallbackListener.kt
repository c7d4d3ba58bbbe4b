package app.anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import androidx.collection.ArrayMap as AnimatorList

/**
 * The constructor picks the mode. sceneRoot and callback hold different types in each mode, and
 * both handlers cast them back.
 */
class AnimatorCallbackListener : AnimatorListenerAdapter {

    val mode: Int

    val sceneRoot: Any

    val callback: Any?

    // Hides the view when the animation ends, then runs the callback
    constructor(sceneRoot: View, callback: (() -> Unit)?) : super() {
        this.mode = 1
        this.sceneRoot = sceneRoot
        this.callback = callback
    }

    // Keeps the running animators of the owner up to date
    constructor(owner: Any, runningAnimators: AnimatorList<Animator, *>) : super() {
        this.mode = 0
        // In this mode, callback holds the owner and sceneRoot holds the running animator list.
        this.callback = owner
        this.sceneRoot = runningAnimators
    }

    override fun onAnimationStart(animation: Animator) {
        when (this.mode) {
            0 -> {
                // R8-merged androidx.transition internals (Transition.mCurrentAnimators), not built by the app: taken out
            }
            else -> {
                super.onAnimationStart(animation)
            }
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when (this.mode) {
            0 -> {
                ((this.sceneRoot as AnimatorList<Animator, *>)).remove(animation)
                // R8-merged androidx.transition internals (Transition.mCurrentAnimators), not built by the app: taken out
            }
            else -> {
                (this.sceneRoot as View).visibility = 8
                @Suppress("UNCHECKED_CAST")
                val function = this.callback as (() -> Unit)?
                if (function != null) {
                    function.invoke()
                }
            }
        }
    }
}
