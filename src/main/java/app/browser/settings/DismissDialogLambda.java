/*
 * Coroutine body that shows a toast from a fixed string resource, then dismisses the given
 * OptionsDialog. It uses dismissAllowingStateLoss, so the dismissal does not fail after the host
 * state is saved. create copies the dialog into a fresh instance for each run, and invoke runs
 * that instance with Unit; it always returns Unit.
 */
package app.browser.settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import com.facebook.login.v_2;

import util.ToastUtil;

public final class DismissDialogLambda extends SuspendLambda implements Function2<Object, Object, Object> {

    public final OptionsDialog dialog;

    public DismissDialogLambda(OptionsDialog settingsDialog, Continuation continuation) {
        super(2, continuation);
        this.dialog = settingsDialog;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((DismissDialogLambda) create((CoroutineScope) scope, (Continuation) continuation))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DismissDialogLambda(this.dialog, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        v_2.J(obj);
        ToastUtil.showToast(2131821370);
        OptionsDialog dialog = this.dialog;
        dialog.dismissAllowingStateLoss();
        return Unit.INSTANCE;
    }
}
