/*
 * Coroutine body that enables the options dialog's confirm button only when the given item list
 * has at least one element. create copies the dialog and list into each new instance, and invoke
 * creates one and runs it with Unit.
 */
package app.browser.settings;

import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import com.facebook.login.v_2;

import app.databinding.DialogOptionsBinding;

public final class UpdateButtonStateLambda extends SuspendLambda implements Function2<Object, Object, Object> {

    public final OptionsDialog dialog;
    public final List items;

    public UpdateButtonStateLambda(OptionsDialog settingsDialog, List list, Continuation continuation) {
        super(2, continuation);
        this.dialog = settingsDialog;
        this.items = list;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((UpdateButtonStateLambda) create((CoroutineScope) scope, (Continuation) continuation))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new UpdateButtonStateLambda(this.dialog, this.items, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        v_2.J(obj);
        int i = OptionsDialog.DEFAULT_POSITION;
        // The binding is cast to DialogOptionsBinding, so the dialog must use that binding type or
        // the cast throws ClassCastException.
        DialogOptionsBinding binding = (DialogOptionsBinding) this.dialog.requireBinding();
        Collection collection = this.items;
        // A null list counts as empty: null and [] both disable the button, while a one-item list
        // enables it.
        boolean z = !(collection == null || collection.isEmpty());
        (binding.confirmButton).setEnabled(z);
        return Unit.INSTANCE;
    }
}
