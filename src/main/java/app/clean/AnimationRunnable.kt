package app.clean

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder

/**
 * Runs one waiting batch of [CleanItemAnimator]: kind 0 a batch of [MoveInfo], 1 of [ChangeInfo],
 * 2 of added holders. Each item starts its view animation, then the batch is emptied and taken off
 * the animator's waiting lists.
 */
class AnimationRunnable(
    private val batch: ArrayList<*>,
    private val animator: CleanItemAnimator,
    private val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                for (item in batch) {
                    val move = item as MoveInfo
                    animateMove(move.holder, move.fromX, move.fromY, move.toX, move.toY)
                }
                batch.clear()
                animator.moveLists.remove(batch)
            }
            1 -> {
                for (item in batch) {
                    animateChange(item as ChangeInfo)
                }
                batch.clear()
                animator.changeLists.remove(batch)
            }
            else -> {
                for (item in batch) {
                    animateAdd(item as ViewHolder)
                }
                batch.clear()
                animator.additionLists.remove(batch)
            }
        }
    }

    /** Slides the view from its old spot (held as translation) back to translation 0. */
    private fun animateMove(holder: ViewHolder, fromX: Int, fromY: Int, toX: Int, toY: Int) {
        val view = holder.itemView
        val deltaX = toX - fromX
        val deltaY = toY - fromY
        if (deltaX != 0) {
            view.animate().translationX(0f)
        }
        if (deltaY != 0) {
            view.animate().translationY(0f)
        }
        val animation = view.animate()
        animator.fadeAnimations.add(holder)
        animation.setDuration(animator.moveDuration)
            .setListener(MoveAnimListener(animator, holder, deltaX, view, deltaY, animation))
            .start()
    }

    /** Fades the old view out towards the new position and the new view in at its place. */
    private fun animateChange(changeInfo: ChangeInfo) {
        val oldView = changeInfo.oldHolder?.itemView
        val newView = changeInfo.newHolder?.itemView
        if (oldView != null) {
            val oldAnimation = oldView.animate().setDuration(animator.changeDuration)
            animator.changeAnimations.add(changeInfo.oldHolder!!)
            oldAnimation.translationX((changeInfo.toX - changeInfo.fromX).toFloat())
            oldAnimation.translationY((changeInfo.toY - changeInfo.fromY).toFloat())
            oldAnimation.alpha(0f)
                .setListener(OldHolderChangeListener(animator, changeInfo, oldAnimation, oldView))
                .start()
        }
        if (newView != null) {
            val newAnimation = newView.animate()
            animator.changeAnimations.add(changeInfo.newHolder!!)
            newAnimation.translationX(0f).translationY(0f).setDuration(animator.changeDuration).alpha(1f)
                .setListener(NewHolderChangeListener(animator, changeInfo, newAnimation, newView))
                .start()
        }
    }

    /** Fades an added view in from the alpha 0 that animateAdd gave it. */
    private fun animateAdd(holder: ViewHolder) {
        val view = holder.itemView
        val animation = view.animate()
        animator.addAnimations.add(holder)
        animation.alpha(1f).setDuration(animator.addDuration).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(a: Animator) {
                animator.dispatchAddStarting(holder)
            }

            override fun onAnimationCancel(a: Animator) {
                view.alpha = 1f
            }

            override fun onAnimationEnd(a: Animator) {
                animation.setListener(null)
                animator.dispatchAddFinished(holder)
                animator.addAnimations.remove(holder)
                animator.dispatchFinishedWhenDone()
            }
        }).start()
    }
}
