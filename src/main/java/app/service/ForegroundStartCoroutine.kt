/*
 * Runs as a two-argument suspend lambda that refreshes the foreground notification. invoke builds
 * a fresh instance through create and runs invokeSuspend once with a successful Unit result.
 * invokeSuspend builds the notification under NotificationHelper.LOCK and passes it to
 * startForeground only while ForegroundService.started is set. It then calls
 * AnalyticsHelper.afterNotificationUpdate outside the lock. It never suspends and always returns
 * Unit.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package app.service

import analytics.AnalyticsHelper
import android.graphics.Bitmap
import android.app.Notification
import app.notify.service.NotifyConstants
import app.notify.service.NotificationHelper
import app.work.constraints2.AppContext
import com.ai.king.browser.BaseApplication
import com.ai.king.browser.notify.service.ForegroundService
import com.facebook.login.v_2
import kotlin.coroutines.Continuation as Continuation2
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.jvm.internal.SuspendLambda

class ForegroundStartCoroutine(
    val service: ForegroundService,
    continuation: Continuation2<*>?
) : SuspendLambda(2, continuation as Continuation2<Any?>?), Function2<CoroutineScope, Continuation2<Unit>, Any?> {

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspendReturn = CoroutineSingletons.COROUTINE_SUSPENDED
        v_2.J(result)

        val previousBitmap: Bitmap? = NotificationHelper.notifyBitmap
        // What DispatchFunction1 kind 6 does: a started service is promoted with the notification.
        val onUpdate = { notification: Notification ->
            if (ForegroundService.started) {
                try { service.startForeground(NotifyConstants.typeAlertA, notification) } catch (e: Throwable) { }
            }
        }
        // Rebuild the notification under the helper's lock and hand it to the service
        synchronized(NotificationHelper.LOCK) {
            val application = BaseApplication.instance
            // Both building the notification and handing it to the service happen inside the lock,
            // so two refreshes cannot interleave.
            onUpdate.invoke(NotificationHelper.buildNotification(AppContext.current()))
        }
        AnalyticsHelper.afterNotificationUpdate()

        return Unit
    }

    /**
     * The scope value is ignored; the new instance reuses this service and takes the caller's
     * completion.
     */
    override fun create(value: Any?, completion: Continuation2<*>): Continuation2<Unit> {
        val scope = service
        return ForegroundStartCoroutine(scope, completion)
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation2<Unit>): Any? {
        return (create(p1, p2) as ForegroundStartCoroutine).invokeSuspend(Result.success(Unit))
    }
}
