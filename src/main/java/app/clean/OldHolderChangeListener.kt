/*
 * This listens to the animation of the outgoing holder in a change and reports its start and end
 * to CleanItemAnimator with the old-item flag true.
 */
package app.clean

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewPropertyAnimator

class OldHolderChangeListener(
    private val itemAnimator: CleanItemAnimator,
    private val changeInfo: ChangeInfo,
    private val viewAnimator: ViewPropertyAnimator,
    private val itemView: View
) :
    AnimatorListenerAdapter() {
    override fun onAnimationStart(animator: Animator) {
        itemAnimator.dispatchChangeStarting(changeInfo.oldHolder, true)
    }

    override fun onAnimationEnd(animator: Animator) {
        viewAnimator.setListener(null)
        // Alpha and translation are reset so the view can be reused without keeping the fade or
        // the slide.
        itemView.alpha = 1f
        itemView.translationX = 0f
        itemView.translationY = 0f
        itemAnimator.dispatchChangeFinished(changeInfo.oldHolder, true)
        // The holder is removed from changeAnimations before the check for all animations being
        // finished.
        itemAnimator.changeAnimations?.remove(changeInfo.oldHolder)
        itemAnimator.dispatchFinishedWhenDone()
    }
}
