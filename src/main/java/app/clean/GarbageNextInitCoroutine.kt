package app.clean

import app.notify.service.NotificationHelper
import kotlinx.coroutines.delay

suspend fun garbageNextInit() {
    // The init event is recorded only after a 1234 ms wait.
    delay(1234)
    NotificationHelper.record("GarbageNextActivity-initView", true)
}

/** The clean screen's delayed start notice as the coroutine block it launches. */
class GarbageNextInitCoroutine(
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<Any?>?
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = garbageNextInit()
}
