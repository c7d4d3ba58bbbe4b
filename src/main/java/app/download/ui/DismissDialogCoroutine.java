/*
 * Dismisses an ad bottom sheet dialog from a coroutine. invoke builds a fresh instance bound to
 * the given continuation through create and runs its body once; the body closes the dialog unless
 * the dialog is already detached.
 */
package app.download.ui;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DismissDialogCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AdBottomSheetDialog dialog;

    public DismissDialogCoroutine(AdBottomSheetDialog adBottomSheetDialog, Continuation continuation) {
        super(2, continuation);
        this.dialog = adBottomSheetDialog;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DismissDialogCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DismissDialogCoroutine(this.dialog, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.facebook.login.v_2.J(obj);
        // A detached dialog is left alone. dismissAllowingStateLoss lets the dismissal go through
        // even after the host has saved its state, where a plain dismiss would throw.
        if (!this.dialog.isDetached()) {
            this.dialog.dismissAllowingStateLoss();
        }
        return Unit.INSTANCE;
    }
}
