/*
 * Closeable that cancels the Job held in a Ref when closed, whatever the mode.
 */
package app.news2

import java.io.Closeable
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job

class JobCloser(private val mode: Int, private val job: Ref.ObjectRef<*>) : Closeable {
    override fun close() {
        when (mode) {
            // element must hold a Job, or the cast throws.
            0 -> (job.element as Job).cancel(null)
            else -> (job.element as Job).cancel(null)
        }
    }
}
