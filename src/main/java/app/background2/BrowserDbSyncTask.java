/*
 * A coroutine body that deletes every row through the navigation data DAO of
 * BrowserDB.AUTO_MIGRATION_2 and finishes with Unit. invoke builds a fresh instance bound to the
 * caller's continuation, then runs invokeSuspend, which never suspends.
 */
package app.background2;

import com.ai.king.browser.db.BrowserDB;
import com.facebook.login.v_2;

import kotlin.coroutines.Continuation;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class BrowserDbSyncTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public BrowserDbSyncTask(Continuation completion) {
        super(2, completion);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new BrowserDbSyncTask(completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Each call gets its own instance through create, so no state is shared between runs.
        return ((BrowserDbSyncTask) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        v_2.J(result);
        // The whole table is cleared, with no filter, on every run.
        BrowserDB.AUTO_MIGRATION_2.getAggregationGarbageDao().getNavigationDataDao().deleteAll();
        return Unit.INSTANCE;
    }
}
