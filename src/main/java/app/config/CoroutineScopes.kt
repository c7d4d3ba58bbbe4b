package app.config

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** App-wide coroutine scopes that outlive screens. */
object CoroutineScopes {
    /** Disk and database work started by the browser (history records, site icons). */
    @JvmField
    val background: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
}
