package app.download.ui

import app.outcome.ActivityHolder
import kotlin.jvm.internal.Ref.ObjectRef

/*
 * The two main-thread steps of pageLoad: the stored download row is copied into the shown row,
 * then the shown row is redrawn.
 */

/** Copies the stored row's progress, state and texts (source) into the shown row (target). */
internal class VisibilityListener(private val target: ObjectRef<Any?>, private val source: ObjectRef<Any?>) : () -> Unit {
    override fun invoke() {
        ItemStateCopyCoroutine(target, source, null).invokeSuspend(Unit)
    }
}

/** Redraws row [position] when [holder] is the list's adapter. */
internal class ControlsHost(private val holder: ActivityHolder, private val position: Int) : () -> Unit {
    override fun invoke() {
        scanCoroutine(holder, position)
    }
}
