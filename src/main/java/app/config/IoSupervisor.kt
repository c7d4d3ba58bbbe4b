package app.config

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * An app-wide IO scope under a supervisor: background writes started here outlive the screen, and
 * one failing does not cancel the others.
 */
object IoSupervisor : CoroutineScope by CoroutineScope(SupervisorJob() + Dispatchers.IO) {
    fun launch(block: suspend CoroutineScope.() -> Unit): Job = (this as CoroutineScope).launch(block = block)
}
