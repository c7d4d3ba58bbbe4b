package app.background

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch

/**
 * A flow's catch with an [ErrorHandlerTask] as its handler, the way the decompiled callers pass it:
 * each caught error runs the task's case for it (through restart, one task per error).
 */
fun <T> Flow<T>.catch(handler: ErrorHandlerTask): Flow<T> = catch { cause ->
    handler.restart(this, cause)
}
