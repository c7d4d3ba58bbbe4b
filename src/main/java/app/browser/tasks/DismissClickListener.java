/*
 * Wraps a ConfirmDialog in a one-argument Kotlin function, used as a view click handler, that
 * dismisses the dialog and, for kinds 0 and 1, runs its onConfirm callback afterwards.
 */
package app.browser.tasks;

import android.view.View;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DismissClickListener extends Lambda implements Function1 {
    public final int kind;
    public final ConfirmDialog dialog;

    public DismissClickListener(ConfirmDialog confirmDialog, int i) {
        super(1);
        this.kind = i;
        this.dialog = confirmDialog;
    }

    /**
     * Kinds 0 and 1 run the same steps. onDismissed is cleared before dismissAllowingStateLoss, so
     * the dialog no longer holds it when dismissal happens, and onConfirm then runs if it is set.
     * Any other kind only dismisses and keeps onDismissed.
     */
    public final void dismissAndNotify(View view) {
        switch (this.kind) {
            case 0:
                this.dialog.onDismissed = null;
                this.dialog.dismissAllowingStateLoss();
                Function0 function0 = this.dialog.onConfirm;
                if (function0 != null) {
                    function0.invoke();
                }
                return;
            case 1:
                this.dialog.onDismissed = null;
                this.dialog.dismissAllowingStateLoss();
                Function0 function02 = this.dialog.onConfirm;
                if (function02 != null) {
                    function02.invoke();
                }
                return;
            default:
                this.dialog.dismissAllowingStateLoss();
        }
    }

    /**
     * The argument is cast to View for every kind, so an argument that is not a View throws
     * ClassCastException. The result is always Unit.
     */
    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                dismissAndNotify((View) obj);
                return Unit.INSTANCE;
            case 1:
                dismissAndNotify((View) obj);
                return Unit.INSTANCE;
            default:
                dismissAndNotify((View) obj);
                return Unit.INSTANCE;
        }
    }
}
