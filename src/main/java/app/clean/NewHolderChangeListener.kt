/*
 * This listens to the animation of the incoming holder in a change and reports its start and end
 * to CleanItemAnimator with the old-item flag false.
 */
package app.clean

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewPropertyAnimator

class NewHolderChangeListener(
    private val itemAnimator: CleanItemAnimator,
    private val changeInfo: ChangeInfo,
    private val viewAnimator: ViewPropertyAnimator,
    private val itemView: View
) :
    AnimatorListenerAdapter() {
    override fun onAnimationStart(animator: Animator) {
        itemAnimator.dispatchChangeStarting(changeInfo.newHolder, false)
    }

    override fun onAnimationEnd(animator: Animator) {
        viewAnimator.setListener(null)
        // Alpha and translation are reset so the view looks normal when it is reused.
        itemView.alpha = 1f
        itemView.translationX = 0f
        itemView.translationY = 0f
        itemAnimator.dispatchChangeFinished(changeInfo.newHolder, false)
        // The holder is dropped from changeAnimations before the final check, so that check can
        // see the change as finished.
        itemAnimator.changeAnimations?.remove(changeInfo.newHolder)
        itemAnimator.dispatchFinishedWhenDone()
    }
}
