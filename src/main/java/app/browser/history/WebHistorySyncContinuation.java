/*
 * Runs as a coroutine block bound to a BrowserViewModel. It deletes web-history rows matched by
 * the sync manager's sequence value. Then, only when the manager's count is non-zero, it sends one
 * clean record to the server on the calling thread. Nothing suspends, so the whole body, network
 * call included, runs inside a single invokeSuspend.
 */
package app.browser.history;

import app.download.WebHistoryDao;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.account.ApiResponse;
import app.account.CleanSchedule;
import app.account.ServiceLocator;

import app.config.KvStore;
import app.domain.BrowserSyncManager;
import app.work.constraints2.AppContext;

import com.facebook.login.v_2;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/** Coroutine body that clears the stored URLs and reports the cleared history to the server. */
public final class WebHistorySyncContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BrowserViewModel this$0;

    public WebHistorySyncContinuation(BrowserViewModel browserViewModel, Continuation continuation2) {
        super(2, continuation2);
        this.this$0 = browserViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new WebHistorySyncContinuation(this.this$0, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((WebHistorySyncContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        v_2.J(obj);
        ((WebHistoryDao) this.this$0.lazyUrls.getValue()).deleteByUin(BrowserSyncManager.getEnterRespSequence());
        BrowserSyncManager browserSyncManager = BrowserSyncManager.INSTANCE;
        if (BrowserSyncManager.getEnterRespCount() != 0) {
            // The start time defaults to 0 when the key was never stored.
            long j = KvStore.getLong("KEY_WEBHISTROY_START_TIME", 0L);
            try {
                // execute() blocks until the reply arrives; the response body is read but not
                // used.
                ApiResponse response = (ApiResponse) ServiceLocator.getService().addBrowsingHistory(new CleanSchedule(new Long(j), new Integer(1), new Long(AppContext.getCurrentTime()), new ArrayList())).execute().body();
            } catch (Exception e) {
                // Network or parsing failures are printed and swallowed, so the block still
                // returns Unit.
                e.printStackTrace();
            }
        }
        return Unit.INSTANCE;
    }
}
