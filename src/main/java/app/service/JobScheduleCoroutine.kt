/*
 * Runs as a two-argument suspend lambda that hands a scheduled job to
 * AppContext.handleScheduledJob. invoke creates a new instance through create, which ignores the
 * scope and reuses the service, then runs invokeSuspend once. It completes without suspending and
 * returns Unit.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package app.service

import android.content.Context
import app.background.TimeTickReceiver
import app.work.constraints2.AppContext
import com.ai.king.browser.notify.service.JobSchedulerService
import com.facebook.login.v_2
import kotlin.coroutines.Continuation as Continuation2
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.jvm.internal.SuspendLambda

class JobScheduleCoroutine(
    val service: JobSchedulerService,
    continuation: Continuation2<*>?
) : SuspendLambda(2, continuation as Continuation2<Any?>?), Function2<CoroutineScope, Continuation2<Unit>, Any?> {

    override fun invokeSuspend(result: Result<Any?>): Any? {
        CoroutineSingletons.COROUTINE_SUSPENDED
        v_2.J(result)
        val exportTicker33 = TimeTickReceiver.TIME_TICK_CHECKER
        // The handler receives the service's application context rather than the service instance
        // itself.
        val context: Context = service.applicationContext
        AppContext.handleScheduledJob(context)
        return Unit
    }

    override fun create(value: Any?, completion: Continuation2<*>): Continuation2<Unit> {
        val scope = service
        return JobScheduleCoroutine(scope, completion)
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation2<Unit>): Any? {
        return (create(p1, p2) as JobScheduleCoroutine).invokeSuspend(Result.success(Unit))
    }
}
