/*
 * Closes the current stretch of activity and reports it with kind 2. It stores the wall time as
 * KEY_SUB_END_TIME and the elapsedRealtime clock as backgroundStart, which SessionRefreshCoroutine
 * later compares against, then adds the time since foregroundStart to the stored
 * KEY_SESSION_LENGTH. The report carries the stored session id when a foreground start is known,
 * otherwise the current time.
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

public final class SessionStartCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public SessionStartCoroutine(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        return new SessionStartCoroutine(continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SessionStartCoroutine(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.facebook.login.v_2.J(obj);
        long currentTimeMillis = System.currentTimeMillis();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        KvStore.put(new Long(currentTimeMillis), "KEY_SUB_END_TIME");
        SessionTracker.backgroundStart = elapsedRealtime;
        long sessionId = KvStore.getLong("KEY_SESSION_ID", -1);
        // endTime is read after the write above, so it reflects the time just stored rather than
        // any older value.
        long endTime = KvStore.getLong("KEY_SUB_END_TIME", -1);
        long start = -1;
        if (!(sessionId == -1 || endTime == -1)) {
            start = SessionTracker.foregroundStart;
        }
        // Clearing foregroundStart means a second call without a refresh in between takes the
        // fallback path instead of counting the same time twice.
        SessionTracker.foregroundStart = -1;
        long length;
        long duration;
        // Without a known start, length and duration fall back to 1 ms, the end time becomes now +
        // 1, and KEY_SESSION_LENGTH is overwritten with 1 rather than accumulated.
        if (start == -1) {
            endTime = currentTimeMillis + 1;
            length = 1;
            duration = 1;
        } else {
            // Duration is clamped to at least 1 ms; e.g. foregroundStart 5000 and now 65000 give
            // 60000, which added to a stored length of 120000 makes 180000, reported under the
            // stored session id.
            duration = elapsedRealtime - start;
            if (duration < 1) {
                duration = 1;
            }
            length = KvStore.getLong("KEY_SESSION_LENGTH", 0) + duration;
            currentTimeMillis = sessionId;
        }
        KvStore.put(new Long(length), "KEY_SESSION_LENGTH");
        SessionTracker.report(2, currentTimeMillis, length, endTime, duration);
        return Unit.INSTANCE;
    }
}
