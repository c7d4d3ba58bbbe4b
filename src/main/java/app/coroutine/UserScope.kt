package app.coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** Background work started from the user's taps that may outlive the screen (database lookups and writes). */
val userScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
