/*
 * Animates RecyclerView item adds, removes, moves and changes. The animate* methods only prepare
 * the views and queue holders in the pending lists. runPendingAnimations starts removals at once
 * and copies the queued moves, changes and additions into batch lists handed to AnimationRunnable,
 * delaying each batch until the earlier phases have had time to finish. Views with running
 * animators are tracked in the *Animations lists. isRunning stays true while any list holds an
 * entry. endAnimation and endAnimations snap views to their final state, drop them from every
 * list, and send the matching finished callbacks.
 */
package app.clean

import app.outcome.ActivityHolder
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import androidx.recyclerview.widget.SimpleItemAnimator

class CleanItemAnimator : SimpleItemAnimator() {
    /**
     * Backing field that eventListener reads and writes.
     */
    var listener: AnimatorEventListener? = null

    /** The junk screen sets [listener] under this name. */
    var eventListener: AnimatorEventListener?
        get() = listener
        set(value) {
            listener = value
        }
    /**
     * When true, a removed view also slides left by its own width while fading; otherwise it only
     * fades.
     */
    var removeSlide: Boolean = false
    /**
     * Filled by the animate* methods between layout passes; runPendingAnimations copies these
     * lists and then clears them.
     */
    val pendingRemovals = ArrayList<ViewHolder>()
    val pendingAdditions = ArrayList<ViewHolder>()
    val pendingMoves = ArrayList<MoveInfo>()
    val pendingChanges = ArrayList<ChangeInfo>()
    /**
     * Each entry is one batch copied from a pending list and given to an AnimationRunnable.
     * Emptied batches are dropped so that isRunning can turn false.
     */
    val additionLists = ArrayList<ArrayList<ViewHolder>>()
    val moveLists = ArrayList<ArrayList<MoveInfo>>()
    val changeLists = ArrayList<ArrayList<ChangeInfo>>()
    /**
     * Holders whose property animators are running; endAnimations cancels every one through
     * cancelAll.
     */
    val addAnimations = ArrayList<ViewHolder>()
    val fadeAnimations = ArrayList<ViewHolder>()
    val removeAnimations = ArrayList<ViewHolder>()
    val changeAnimations = ArrayList<ViewHolder>()

    companion object   {
        // Set lazily in resetAnimation from a new ValueAnimator's interpolator and shared by all
        // instances.
        var defaultInterpolator: TimeInterpolator? = null
    }

    /**
     * Walks backwards so that removing an entry does not shift indexes still to be visited.
     * endChangeForHolder runs on every entry because it comes first in the condition. An entry is
     * dropped only once both sides are null. For example, ending A on (A, B) clears only oldHolder
     * and keeps the entry; ending B later empties it.
     */
    fun removeMatchingChanges(
        changes: ArrayList<ChangeInfo>,
        item: ViewHolder
    ) {
        var i: Int = changes.size - 1
        while (i >= 0) {
            val changeInfo = changes.get(i)
            if (endChangeForHolder(changeInfo, item) && changeInfo.oldHolder == null && changeInfo.newHolder == null) {
                changes.remove(changeInfo)
            }
            i--
        }
    }

    /**
     * resetAnimation ends any earlier animation on this holder first. Alpha 0 keeps the view
     * hidden until its addition batch runs, and returning true asks for runPendingAnimations.
     */
    override fun animateAdd(holder: ViewHolder): Boolean {
        resetAnimation(holder)
        holder.itemView.alpha = 0.0f
        this.pendingAdditions.add(holder)
        return true
    }

    override fun animateChange(
        oldHolder: ViewHolder,
        newHolder: ViewHolder,
        fromX: Int,
        fromY: Int,
        toX: Int,
        toY: Int
    ): Boolean {
        // The same holder on both sides is handled as a plain move.
        if (oldHolder === newHolder) {
            return animateMove(oldHolder, fromX, fromY, toX, toY)
        }
        // The old view's translation and alpha are saved before resetAnimation, because
        // endAnimation may zero them, and are restored afterwards so the old view continues from
        // where it is now drawn.
        val prevTranslationX = oldHolder.itemView.translationX
        val prevTranslationY = oldHolder.itemView.translationY
        val prevAlpha = oldHolder.itemView.alpha
        resetAnimation(oldHolder)
        oldHolder.itemView.translationX = prevTranslationX
        oldHolder.itemView.translationY = prevTranslationY
        oldHolder.itemView.alpha = prevAlpha
        resetAnimation(newHolder)
        // Offsets the new view so that it starts where the old one is drawn. For example, fromX 0,
        // toX 100 and a previous translation of 10 give -(100 - 10) = -90.
        newHolder.itemView.translationX =
            -((toX - fromX) - prevTranslationX).toInt().toFloat()
        newHolder.itemView.translationY =
            -((toY - fromY) - prevTranslationY).toInt().toFloat()
        newHolder.itemView.alpha = 0.0f
        this.pendingChanges.add(ChangeInfo(oldHolder, newHolder, fromX, fromY, toX, toY))
        return true
    }

    override fun animateMove(
        holder: ViewHolder,
        fromX: Int,
        fromY: Int,
        toX: Int,
        toY: Int
    ): Boolean {
        val view = holder.itemView
        // Adds the current translation so that an interrupted move continues from the visible
        // position. For example, fromX 50 with translationX -20 gives 30; with toX 80, deltaX is
        // 50 and the view is shifted by -50.
        val fromX2 = fromX + holder.itemView.translationX.toInt()
        val fromY2 = fromY + holder.itemView.translationY.toInt()
        resetAnimation(holder)
        val deltaX = toX - fromX2
        val deltaY = toY - fromY2
        // No distance to cover: the move is reported finished at once, and false tells
        // RecyclerView that no pending run is needed for it.
        if (deltaX == 0 && deltaY == 0) {
            dispatchMoveFinished(holder)
            return false
        }
        if (deltaX != 0) {
            view.translationX = (-deltaX).toFloat()
        }
        if (deltaY != 0) {
            view.translationY = (-deltaY).toFloat()
        }
        this.pendingMoves.add(MoveInfo(holder, fromX2, fromY2, toX, toY))
        return true
    }

    override fun animateRemove(holder: ViewHolder): Boolean {
        resetAnimation(holder)
        this.pendingRemovals.add(holder)
        return true
    }

    /**
     * Checks the new side before the old side. It clears the side that matches, restores the view
     * to alpha 1 with no translation, and reports oldItem true only for the old side. It returns
     * false and changes nothing when item is on neither side.
     */
    fun endChangeForHolder(changeInfo: ChangeInfo, item: ViewHolder): Boolean {
        var oldItem = false
        if (changeInfo.newHolder === item) {
            changeInfo.newHolder = null
        } else if (changeInfo.oldHolder === item) {
            changeInfo.oldHolder = null
            oldItem = true
        } else {
            return false
        }
        item.itemView.alpha = 1.0f
        item.itemView.translationX = 0.0f
        item.itemView.translationY = 0.0f
        dispatchChangeFinished(item, oldItem)
        return true
    }

    override fun canReuseUpdatedViewHolder(
        viewHolder: ViewHolder,
        payloads: MutableList<Any>
    ): Boolean {
        // Any non-empty payload lets the same holder be kept for the update; otherwise the
        // superclass decides.
        return payloads.isNotEmpty() || super.canReuseUpdatedViewHolder(
            viewHolder,
            payloads
        )
    }

    fun cancelAll(viewHolders: List<ViewHolder>) {
        var size: Int = viewHolders.size - 1
        while (size >= 0) {
            viewHolders.get(size).itemView.animate().cancel()
            size--
        }
    }

    /**
     * Sends the final callback only after every tracked list is empty.
     */
    fun dispatchFinishedWhenDone() {
        if (!isRunning()) {
            dispatchAnimationsFinished()
        }
    }

    /**
     * Cancels the view's animator, then removes item from the pending lists, the batch lists and
     * the running lists. Moved views get zero translation and added or removed views get alpha 1,
     * each with its own finished callback. resetAnimation calls this, so every animate* call
     * starts from a clean holder.
     */
    override fun endAnimation(item: ViewHolder) {
        val view = item.itemView
        view.animate().cancel()
        var size: Int = this.pendingMoves.size - 1
        while (size >= 0) {
            if ((this.pendingMoves.get(size) as MoveInfo).holder === item) {
                view.translationY = 0.0f
                view.translationX = 0.0f
                dispatchMoveFinished(item)
                this.pendingMoves.removeAt(size)
            }
            size--
        }
        removeMatchingChanges(this.pendingChanges, item)
        if (this.pendingRemovals.remove(item)) {
            view.alpha = 1.0f
            dispatchRemoveFinished(item)
        }
        if (this.pendingAdditions.remove(item)) {
            view.alpha = 1.0f
            dispatchAddFinished(item)
        }
        // Batches left empty after the match are removed so that isRunning can become false.
        var i: Int = this.changeLists.size - 1
        while (i >= 0) {
            val changes = this.changeLists.get(i)
            removeMatchingChanges(changes, item)
            if (changes.isEmpty()) {
                this.changeLists.removeAt(i)
            }
            i--
        }
        var j: Int = this.moveLists.size - 1
        while (j >= 0) {
            val moves = this.moveLists.get(j)
            var k: Int = moves.size - 1
            // Stops at the first matching move in each batch, so one call removes at most one move
            // from a batch.
            while (true) {
                if (k < 0) {
                    break
                } else if ((moves.get(k) as MoveInfo).holder === item) {
                    view.translationY = 0.0f
                    view.translationX = 0.0f
                    dispatchMoveFinished(item)
                    moves.removeAt(k)
                    if (moves.isEmpty()) {
                        this.moveLists.removeAt(j)
                    }
                    break
                } else {
                    k--
                }
            }
            j--
        }
        var l: Int = this.additionLists.size - 1
        while (l >= 0) {
            val additions = this.additionLists.get(l)
            if (additions.remove(item)) {
                view.alpha = 1.0f
                dispatchAddFinished(item)
                if (additions.isEmpty()) {
                    this.additionLists.removeAt(l)
                }
            }
            l--
        }
        // Running entries are removed here without a callback of their own.
        this.removeAnimations.remove(item)
        this.addAnimations.remove(item)
        this.changeAnimations.remove(item)
        this.fadeAnimations.remove(item)
        dispatchFinishedWhenDone()
    }

    /**
     * Works in this order: pending queues first, then batches, then cancelling running animators,
     * then the final callback.
     */
    override fun endAnimations() {
        var i: Int = this.pendingMoves.size - 1
        while (i >= 0) {
            val item = this.pendingMoves.get(i)
            val view = item.holder.itemView
            view.translationY = 0.0f
            view.translationX = 0.0f
            dispatchMoveFinished(item.holder)
            this.pendingMoves.removeAt(i)
            i--
        }
        // animateRemove never changed alpha, so only the callback is needed here.
        var j: Int = this.pendingRemovals.size - 1
        while (j >= 0) {
            dispatchRemoveFinished(this.pendingRemovals.get(j))
            this.pendingRemovals.removeAt(j)
            j--
        }
        var k: Int = this.pendingAdditions.size - 1
        while (k >= 0) {
            val item = this.pendingAdditions.get(k)
            item.itemView.alpha = 1.0f
            dispatchAddFinished(item)
            this.pendingAdditions.removeAt(k)
            k--
        }
        var l: Int = this.pendingChanges.size - 1
        while (l >= 0) {
            val changeInfo = this.pendingChanges.get(l)
            changeInfo.oldHolder?.let { endChangeForHolder(changeInfo, it) }
            changeInfo.newHolder?.let { endChangeForHolder(changeInfo, it) }
            l--
        }
        // Entries are not removed one by one above, so the list is cleared once after both sides
        // of every change are ended.
        this.pendingChanges.clear()
        // When only queued work existed, the method returns here without the final
        // dispatchAnimationsFinished below.
        if (!isRunning()) {
            return
        }
        var m: Int = this.moveLists.size - 1
        while (m >= 0) {
            val moves = this.moveLists.get(m)
            var n: Int = moves.size - 1
            while (n >= 0) {
                val item = moves.get(n)
                val view = item.holder.itemView
                view.translationY = 0.0f
                view.translationX = 0.0f
                dispatchMoveFinished(item.holder)
                moves.removeAt(n)
                if (moves.isEmpty()) {
                    // A batch is removed by identity as soon as its last move is handled.
                    moveLists.remove(moves)
                }
                n--
            }
            m--
        }
        var i1: Int = this.additionLists.size - 1
        while (i1 >= 0) {
            val additions = this.additionLists.get(i1)
            var i2: Int = additions.size - 1
            while (i2 >= 0) {
                val item = additions.get(i2)
                item.itemView.alpha = 1.0f
                dispatchAddFinished(item)
                additions.removeAt(i2)
                if (additions.isEmpty()) {
                    this.additionLists.remove(additions)
                }
                i2--
            }
            i1--
        }
        var i3: Int = this.changeLists.size - 1
        while (i3 >= 0) {
            val changes = this.changeLists.get(i3)
            var i4: Int = changes.size - 1
            while (i4 >= 0) {
                val changeInfo = changes.get(i4)
                changeInfo.oldHolder?.let { endChangeForHolder(changeInfo, it) }
                changeInfo.newHolder?.let { endChangeForHolder(changeInfo, it) }
                if (changes.isEmpty()) {
                    this.changeLists.remove(changes)
                }
                i4--
            }
            i3--
        }
        // Animators are cancelled only after the views have been snapped and their callbacks sent.
        cancelAll(this.removeAnimations)
        cancelAll(this.fadeAnimations)
        cancelAll(this.addAnimations)
        cancelAll(this.changeAnimations)
        dispatchAnimationsFinished()
    }

    override fun isRunning(): Boolean {
        // True while any of the eleven lists holds an entry.
        return !this.pendingAdditions.isEmpty() || !this.pendingChanges.isEmpty() || !this.pendingMoves.isEmpty() || !this.pendingRemovals.isEmpty() || !this.fadeAnimations.isEmpty() || !this.addAnimations.isEmpty() || !this.changeAnimations.isEmpty() || !this.removeAnimations.isEmpty() || !this.moveLists.isEmpty() || !this.additionLists.isEmpty() || !this.changeLists.isEmpty()
    }

    /**
     * Replaces whatever interpolator a previous animation left on the shared view animator, then
     * ends any animation on the holder.
     */
    fun resetAnimation(holder: ViewHolder) {
        if (defaultInterpolator == null) {
            defaultInterpolator = ValueAnimator().interpolator
        }
        holder.itemView.animate().setInterpolator(defaultInterpolator)
        endAnimation(holder)
    }

    override fun runPendingAnimations() {
        // The flags are taken before the lists are cleared, so the delay decisions below still
        // know which phases had work.
        val removalsPending = this.pendingRemovals.isNotEmpty()
        val movesPending = this.pendingMoves.isNotEmpty()
        val changesPending = this.pendingChanges.isNotEmpty()
        val additionsPending = this.pendingAdditions.isNotEmpty()
        if (removalsPending || changesPending || additionsPending || movesPending) {
            for (holder in this.pendingRemovals) {
                val view = holder.itemView
                val animation = view.animate()
                this.removeAnimations.add(holder)
                // The slide target is curX minus the view width; for example, x 0 with width 1080
                // targets translationX -1080.
                val curX = holder.itemView.x
                if (this.removeSlide) {
                    animation.setDuration(getRemoveDuration()).alpha(0.0f).translationX(curX - view.width)
                } else {
                    animation.setDuration(getRemoveDuration()).alpha(0.0f)
                }
                animation.setListener(RemoveAnimListener(this, holder, animation, view, curX)).start()
            }
            this.pendingRemovals.clear()
            // Moves start right away, or after the remove duration when removals were started,
            // posted on the first holder's view.
            if (movesPending) {
                val moves = ArrayList(this.pendingMoves)
                this.moveLists.add(moves)
                this.pendingMoves.clear()
                val mover = AnimationRunnable(moves, this, 0)
                if (removalsPending) {
                    ViewCompat.postOnAnimationDelayed(
                        (moves.get(0)).holder.itemView,
                        mover,
                        getRemoveDuration()
                    )
                } else {
                    mover.run()
                }
            }
            if (changesPending) {
                val changes = ArrayList(this.pendingChanges)
                this.changeLists.add(changes)
                this.pendingChanges.clear()
                val changer = AnimationRunnable(changes, this, 1)
                if (removalsPending) {
                    // Uses the first change's old view for posting; the `!!` requires that old
                    // holder to still be set.
                    ViewCompat.postOnAnimationDelayed(
                        (changes.get(0)).oldHolder!!.itemView,
                        changer,
                        getRemoveDuration()
                    )
                } else {
                    changer.run()
                }
            }
            if (additionsPending) {
                val additions = ArrayList(this.pendingAdditions)
                this.additionLists.add(additions)
                this.pendingAdditions.clear()
                val adder = AnimationRunnable(additions, this, 2)
                // Additions wait for removals plus the longer of the move and change phases. For
                // example, durations of 100, 200 and 300 give 100 + max(200, 300) = 400 ms.
                if (removalsPending || movesPending || changesPending) {
                    var removalDelay: Long = 0
                    if (removalsPending) {
                        removalDelay = getRemoveDuration()
                    }
                    val moveDelay = if (movesPending) getMoveDuration() else 0L
                    val changeDelay = if (changesPending) getChangeDuration() else 0L
                    ViewCompat.postOnAnimationDelayed(
                        (additions.get(0)).itemView,
                        adder,
                        removalDelay + Math.max(
                            moveDelay,
                            changeDelay
                        )
                    )
                    // The adder was posted, so the direct run below is skipped.
                    return
                }
                adder.run()
            }
        }
    }
}
