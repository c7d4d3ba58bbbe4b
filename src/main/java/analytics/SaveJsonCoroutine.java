/*
 * Coroutine body that stores one JSON object as a database row. invoke builds a fresh instance
 * bound to the caller's continuation through create and runs it at once; invokeSuspend writes the
 * JSON text into a new TaskRecord's url field and inserts that record through the event DAO of
 * BrowserDB, returning Unit when done.
 */
package analytics;

import app.download.TaskRecord;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import com.ai.king.browser.db.BrowserDB;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import com.google.gson.JsonObject;
import kotlinx.coroutines.CoroutineScope;

public final class SaveJsonCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final JsonObject gson;

    public SaveJsonCoroutine(JsonObject gson, Continuation continuation) {
        super(2, continuation);
        this.gson = gson;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        return ((SaveJsonCoroutine) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each run gets a new instance carrying the same JsonObject reference, so the JSON is
        // serialized only when the body executes.
        return new SaveJsonCoroutine(this.gson, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.facebook.login.v_2.J(obj);
        TaskRecord taskRecord = new TaskRecord();
        taskRecord.url = this.gson.toString();
        // The insert runs while holding Analytics.lock, so it cannot interleave with other code
        // that synchronizes on the same lock.
        synchronized (Analytics.lock) {
            BrowserDB.AUTO_MIGRATION_2.getAggregationGarbageDao().eventDao().insert(taskRecord);
        }
        return Unit.INSTANCE;
    }
}
