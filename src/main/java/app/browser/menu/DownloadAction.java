/*
 * Coroutine body that routes the ReaderSettings entry held in stateRef to ActivityNavigator.
 * Status 2 passes the entry's index to handleTask. Any other status calls startTask with the
 * subtitle, title, the DownloadFile from callbackRef, false and 8. invoke clones itself through
 * create, keeping both shared refs, and runs the body at once.
 */
package app.browser.menu;

import kotlinx.coroutines.CoroutineScope;

import com.facebook.login.v_2;

import kotlin.coroutines.Continuation;

import app.download.DownloadFile;

import app.download.ReaderSettings;

import kotlin.jvm.internal.Ref.ObjectRef;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.workdb.ActivityNavigator;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class DownloadAction extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Must hold a DownloadFile whenever the status is not 2; it is not read for status 2.
     */
    public final ObjectRef callbackRef;
    public final ObjectRef stateRef;

    public DownloadAction(
            ObjectRef objectRef,
            ObjectRef objectRef2,
            Continuation continuation) {
        super(2, continuation);
        // Both parameters are ObjectRef, so create must pass stateRef first and callbackRef
        // second; swapping them would still compile but break the casts in invokeSuspend.
        this.stateRef = objectRef;
        this.callbackRef = objectRef2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DownloadAction) create((CoroutineScope) obj, (Continuation) obj2))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DownloadAction(this.stateRef, this.callbackRef, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        v_2.J(obj);
        ReaderSettings readerSettings = (ReaderSettings) this.stateRef.element;
        // State 2 is handled by task id; every other state starts from the download details.
        if (readerSettings.status == 2) {
            ActivityNavigator.handleTask(readerSettings.index);
        } else {
            ActivityNavigator.startTask(
                    readerSettings.subtitle,
                    readerSettings.title,
                    (DownloadFile) this.callbackRef.element,
                    false,
                    8);
        }
        return Unit.INSTANCE;
    }
}
