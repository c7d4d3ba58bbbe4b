/*
 * This listens to one item's move animation for CleanItemAnimator. It reports the start and finish
 * of the move, and when the move is done it drops the holder from the animator's fadeAnimations.
 */
package app.clean

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewPropertyAnimator

import androidx.recyclerview.widget.RecyclerView

class MoveAnimListener(
    private val itemAnimator: CleanItemAnimator,
    private val holder: RecyclerView.ViewHolder,
    private val deltaX: Int,
    private val itemView: View,
    private val deltaY: Int,
    private val viewAnimator: ViewPropertyAnimator
) :
    AnimatorListenerAdapter() {
    override fun onAnimationStart(animator: Animator) {
        itemAnimator.dispatchMoveStarting(holder)
    }

    override fun onAnimationCancel(animator: Animator) {
        // A cancel resets only the axes that were moving, so the view goes back to its laid-out
        // position; the end callback still follows.
        if (deltaX != 0) {
            itemView.translationX = 0f
        }
        if (deltaY != 0) {
            itemView.translationY = 0f
        }
    }

    override fun onAnimationEnd(animator: Animator) {
        // The listener is cleared because the view keeps the same ViewPropertyAnimator, and later
        // animations must not call this listener.
        viewAnimator.setListener(null)
        itemAnimator.dispatchMoveFinished(holder)
        itemAnimator.fadeAnimations?.remove(holder)
        itemAnimator.dispatchFinishedWhenDone()
    }
}
