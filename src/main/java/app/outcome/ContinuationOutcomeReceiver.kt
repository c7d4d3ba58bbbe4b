package app.outcome

import android.os.OutcomeReceiver
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * [OutcomeReceiver] that resumes [coroutine] with the first outcome it receives and ignores any later one.
 */
class ContinuationOutcomeReceiver(private val coroutine: Continuation<Any>) :
    AtomicBoolean(false), OutcomeReceiver<Any, Throwable> {

    override fun onError(error: Throwable) {
        // compareAndSet lets only the first of onResult or onError resume the coroutine; resuming
        // a continuation twice throws IllegalStateException.
        if (compareAndSet(false, true)) coroutine.resumeWithException(error)
    }

    override fun onResult(result: Any) {
        if (compareAndSet(false, true)) coroutine.resume(result)
    }

    override fun toString(): String = "ContinuationOutcomeReceiver(outcomeReceived = ${get()})"
}
