package app.config

import androidx.appcompat.app.AppCompatActivity
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.Ref.BooleanRef
import kotlinx.coroutines.CoroutineScope

/**
 * The coroutine that checkPermissionResume launches beside its resume observer: it polls for
 * all-files access and brings [activity] back once it is granted ([relaunchAfterPermission]).
 */
class PermissionResumeTask(
    private val hasLaunched: BooleanRef,
    private val activity: AppCompatActivity,
    private val bindingSetOnce: BooleanRef,
    private val completion: Continuation<Any?>?
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        suspend { activity.relaunchAfterPermission(hasLaunched, bindingSetOnce) }
            .startCoroutineUninterceptedOrReturn(continuation)
}
