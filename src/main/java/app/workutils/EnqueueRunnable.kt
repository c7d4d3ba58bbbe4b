package app.workutils

import androidx.work.ExistingWorkPolicy
import androidx.work.Operation
import androidx.work.OneTimeWorkRequest
import app.workdb.WorkContinuation
import app.workdb.WorkOperation

/**
 * Enqueues a [WorkContinuation] graph (its parents first) with WorkManager and reports the outcome
 * on [operation]: SUCCESS once WorkManager has stored the work, FAILURE with the cause otherwise.
 */
class EnqueueRunnable(private val continuation: WorkContinuation, private val operation: WorkOperation) : Runnable {
    override fun run() {
        try {
            if (WorkContinuation.hasCycle(continuation, HashSet<String>())) {
                throw IllegalStateException("WorkContinuation has cycles ($continuation)")
            }
            toWorkManager(continuation).enqueue().result.get()
            markEnqueued(continuation)
            operation.setState(Operation.SUCCESS)
        } catch (e: Throwable) {
            operation.setState(Operation.State.FAILURE(e))
        }
    }

    /** The same graph as WorkManager's own continuation; a named node is unique work under its policy. */
    private fun toWorkManager(node: WorkContinuation): androidx.work.WorkContinuation {
        val workManager = node.manager.workManager
        val requests = node.work.map { it as OneTimeWorkRequest }
        val parents = node.parents
        if (parents.isNullOrEmpty()) {
            val name = node.name
            return if (name != null) {
                workManager.beginUniqueWork(name, ExistingWorkPolicy.values()[node.policy], requests)
            } else {
                workManager.beginWith(requests)
            }
        }
        val combined = if (parents.size == 1) toWorkManager(parents[0]) else androidx.work.WorkContinuation.combine(parents.map { toWorkManager(it) })
        return combined.then(requests)
    }

    private fun markEnqueued(node: WorkContinuation) {
        node.enqueued = true
        node.parents?.forEach { markEnqueued(it) }
    }
}
