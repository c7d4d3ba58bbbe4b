/*
 * Coroutine body that soft-deletes one bookmark entry held in a shared Kotlin ObjectRef. It marks
 * the entity deleted, stamps its update time with AppContext.now() and writes it back through the
 * quick-icon DAO reached from BrowserDB.AUTO_MIGRATION_2. It then posts ValueFlag(false) on the
 * LiveEventBus channel named after ValueFlag. invoke builds a fresh instance via create that
 * shares the same ref, then runs its body at once.
 */
package app.browser.menu;

import kotlinx.coroutines.CoroutineScope;

import app.bookmark.DeleteStatus;

import com.jeremyliao.liveeventbus.LiveEventBus;

import com.ai.king.browser.db.BrowserDB;
import com.facebook.login.v_2;

import app.work.constraints2.AppContext;

import kotlin.coroutines.Continuation;

import app.download.BookmarkEntity;

import analytics.ValueFlag;

import kotlin.jvm.internal.Ref.ObjectRef;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ClearBrowsingData extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The element must be a BookmarkEntity by the time the body runs, or the casts below fail.
     */
    public final ObjectRef stateRef;

    public ClearBrowsingData(
            ObjectRef objectRef, Continuation continuation) {
        super(2, continuation);
        this.stateRef = objectRef;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ClearBrowsingData)
                        create((CoroutineScope) obj, (Continuation) obj2))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ClearBrowsingData(this.stateRef, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        v_2.J(obj);
        BookmarkEntity bookmarkEntity = (BookmarkEntity) this.stateRef.element;
        DeleteStatus deleteStatus = DeleteStatus.EXIST;
        bookmarkEntity.markDeleted();
        ((BookmarkEntity) this.stateRef.element)
                .setUpdateTime(AppContext.now());
        // The same entity object that was just marked deleted and timestamped is the one handed to
        // update, so both changes are written together.
        BrowserDB.AUTO_MIGRATION_2
                .getAggregationGarbageDao()
                .getQuickIconDao()
                .update((BookmarkEntity) this.stateRef.element);
        // Posted only after the update call has returned, so listeners on this channel hear of the
        // change after the write was issued.
        LiveEventBus.get(ValueFlag.class.getName()).post(new ValueFlag(false));
        return Unit.INSTANCE;
    }
}
