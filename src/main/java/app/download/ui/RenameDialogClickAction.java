/*
 * Handles the two buttons of the edit dialog: action 0 confirms and any other value cancels. Both
 * end by dismissing the dialog, which works even after the host has saved its state.
 */
package app.download.ui;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class RenameDialogClickAction extends Lambda implements Function1 {
    public final int action;

    public final EditDialogFragment dialog;

    public RenameDialogClickAction(EditDialogFragment editDialogFragment, int i) {
        super(1);
        this.action = i;
        this.dialog = editDialogFragment;
    }

    public final void handleClick(View view) {
        int i = action;
        EditDialogFragment editDialogFragment = this.dialog;
        switch (i) {
            case 0:
                // The callback is optional; when it is not set the text is dropped, but the dialog
                // still closes.
                Function1 function1 = editDialogFragment.onConfirm;
                if (function1 != null) {
                    // Leading and trailing whitespace is trimmed before the text is delivered, so
                    // "  clip 1 " becomes "clip 1" and a blank entry arrives as an empty string.
                    function1.invoke(kotlin.text.StringsKt.trim((CharSequence) editDialogFragment.getBinding().editText.getText().toString()).toString());
                }
                // Dismissal comes after the callback, so the callback runs while the dialog and
                // its binding are still open.
                editDialogFragment.dismissAllowingStateLoss();
                return;
            default:
                editDialogFragment.dismissAllowingStateLoss();
                return;
        }
    }

    @Override // lambda.LambdaBase, kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = action;
        switch (i) {
            case 0:
                handleClick((View) obj);
                return Unit.INSTANCE;
            default:
                handleClick((View) obj);
                return Unit.INSTANCE;
        }
    }
}
