/*
 * Click handler for the buttons of an OptionsDialog, chosen by action. Action 0 just dismisses the
 * dialog. Otherwise it takes the selected items from the dialog's TagAdapter. With no adapter or
 * no selection it dismisses; if there is a selection, it launches ClearBrowsingDataCoroutine with
 * those items on the IO dispatcher in the dialog's lifecycle scope.
 */
package app.browser.settings;

import android.view.View;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.Dispatchers;

import app.coroutine.CoroutineLauncher;

import util.ToastUtil;

public final class ConfirmClickListener extends Lambda implements Function1 {

    public final int action;
    public final OptionsDialog dialog;

    public ConfirmClickListener(OptionsDialog settingsDialog, int action) {
        super(1);
        this.action = action;
        this.dialog = settingsDialog;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.action) {
            case 0:
                onClick((View) obj);
                return Unit.INSTANCE;
            default:
                onClick((View) obj);
                return Unit.INSTANCE;
        }
    }

    public final void onClick(View view) {
        int action = this.action;
        OptionsDialog dialog = this.dialog;
        switch (action) {
            case 0:
                dialog.dismissAllowingStateLoss();
                break;
            default:
                TagAdapter tagAdapter = dialog.adapter;
                ArrayList selectedItems = tagAdapter != null ? tagAdapter.getSelectedItems() : null;
                // A missing adapter and an empty selection are handled alike, so confirming with
                // nothing checked just closes the dialog.
                if (selectedItems == null || selectedItems.isEmpty()) {
                    dialog.dismissAllowingStateLoss();
                } else {
                    CoroutineLauncher.launch(ToastUtil.lifecycleScope(dialog), Dispatchers.getIO(), new ClearBrowsingDataCoroutine(dialog, selectedItems, null), 2);
                }
                break;
        }
    }
}
