package app.billing

import app.coroutine.CoroutineLauncher
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** launch for the decompiled coroutine classes of this package (Java SuspendLambda, a Function2). */
fun CoroutineScope.launch(
    context: CoroutineContext = EmptyCoroutineContext,
    block: Function2<CoroutineScope, Continuation<Any?>, Any?>
): Job = CoroutineLauncher.launch(this, context, block, 0)

/** withContext for the decompiled coroutine classes of this package. */
@Suppress("UNCHECKED_CAST")
suspend fun withContext(context: CoroutineContext, block: Function2<CoroutineScope, Continuation<Any?>, Any?>): Any? =
    kotlinx.coroutines.withContext(context, block as suspend CoroutineScope.() -> Any?)
