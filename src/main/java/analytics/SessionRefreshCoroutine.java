/*
 * Decides whether the current run continues the stored session or starts a new one, then records
 * the time and reports it with kind 1. It reads KEY_SUB_END_TIME and
 * SessionTracker.backgroundStart, which SessionStartCoroutine writes, to measure how long the app
 * was away. SessionTracker.startSession is called when no end time is stored, when the gap exceeds
 * 30 minutes, or when no session id is stored; the new session id is then the current wall time.
 */
package analytics;

import android.os.SystemClock;

import app.config.KvStore;
import app.session.SessionTracker;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SessionRefreshCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public SessionRefreshCoroutine(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        return new SessionRefreshCoroutine(continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SessionRefreshCoroutine(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.facebook.login.v_2.J(obj);
        long currentTimeMillis = System.currentTimeMillis();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        long lastEndTime = KvStore.getLong("KEY_SUB_END_TIME", -1);
        long sessionId;
        // -1 means no end time is stored, so there is nothing to measure against and a new session
        // begins.
        if (-1 == lastEndTime) {
            SessionTracker.startSession(currentTimeMillis);
            sessionId = currentTimeMillis;
        } else {
            long backgroundStart = SessionTracker.backgroundStart;
            long elapsed;
            // The monotonic elapsedRealtime difference is preferred because wall-clock changes do
            // not affect it; the stored wall time is the fallback when backgroundStart is -1.
            if (-1 != backgroundStart) {
                elapsed = elapsedRealtime - backgroundStart;
            } else {
                elapsed = currentTimeMillis - lastEndTime;
            }
            // abs turns a negative gap from a clock moved backwards into a positive one: now 10:00
            // with a stored end of 10:40 gives 40 minutes, which starts a new session.
            long abs = Math.abs(elapsed);
            boolean missing = true;
            // a gap of more than 30 minutes starts a new session
            if (abs > 1800000L) {
                SessionTracker.startSession(currentTimeMillis);
                sessionId = currentTimeMillis;
            } else {
                sessionId = KvStore.getLong("KEY_SESSION_ID", -1);
                if (-1 != sessionId) {
                    missing = false;
                }
                if (missing) {
                    SessionTracker.startSession(currentTimeMillis);
                    sessionId = currentTimeMillis;
                }
            }
        }
        // The old end time is cleared and replaced with now + 1, and backgroundStart is reset, so
        // a later refresh measures its gap from this point rather than the earlier one.
        KvStore.remove("KEY_SUB_END_TIME");
        SessionTracker.backgroundStart = -1;
        SessionTracker.foregroundStart = elapsedRealtime;
        long endTime = currentTimeMillis + 1;
        KvStore.put(new Long(endTime), "KEY_SUB_END_TIME");
        SessionTracker.report(1, sessionId, 0, endTime, 0);
        return Unit.INSTANCE;
    }
}
