package app.download.ui

import androidx.recyclerview.widget.RecyclerView
import app.outcome.ActivityHolder
import kotlin.jvm.internal.Ref.ObjectRef
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/*
 * Row updates of loadDownloadCoroutine and saveDownloadCoroutine: the stored task's state is
 * copied into the shown row (ItemStateCopyCoroutine), and the row is redrawn when the holder is
 * the list's adapter. Main thread.
 */

/** Copies the stored task's progress and state (task) into the shown row (result). */
@Suppress("UNCHECKED_CAST")
suspend fun applyTaskCoroutine(result: ObjectRef<Any?>, task: ObjectRef<Any?>) = coroutineScope {
    (ItemStateCopyCoroutine(result, task, null) as suspend CoroutineScope.() -> Any?)(this)
}

/** Redraws row [position] when [holder] is the list's adapter. */
fun scanCoroutine(holder: ActivityHolder, position: Int) {
    (holder as Any as? RecyclerView.Adapter<*>)?.notifyItemChanged(position)
}

/** Copies the stored task into the shown row, then redraws row [position]. */
suspend fun updateTaskCoroutine(result: ObjectRef<Any?>, task: ObjectRef<Any?>, holder: ActivityHolder, position: Int) {
    applyTaskCoroutine(result, task)
    scanCoroutine(holder, position)
}
