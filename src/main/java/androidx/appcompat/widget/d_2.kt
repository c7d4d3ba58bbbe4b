package androidx.appcompat.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/**
 * Animator listener that runs [callback] when the animation ends. Setting it on a view's animator
 * replaces an earlier listener (such as one that hides the view at the end), so with a null
 * callback the animation ends without touching the view. [kind] is kept for the caller's own use.
 */
class d_2(private val callback: (() -> Unit)?, val kind: Int) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        callback?.invoke()
    }
}
