/*
 * Click handler for the default-browser guide sheet: invoke casts its argument to View and calls
 * onClick. For actions 0 and 1, onClick calls requestDefaultBrowser on the sheet; for any other
 * value it dismisses the sheet with dismissAllowingStateLoss.
 */
package app.browser.settings;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class SheetClickListener extends Lambda implements Function1 {

    public final int action;
    public final DefaultBrowserGuideDialog sheet;

    public SheetClickListener(DefaultBrowserGuideDialog defaultBrowserDisabledBottomSheetDialog, int action) {
        super(1);
        this.action = action;
        this.sheet = defaultBrowserDisabledBottomSheetDialog;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.action) {
            case 0:
                onClick((View) obj);
                return Unit.INSTANCE;
            case 1:
                onClick((View) obj);
                return Unit.INSTANCE;
            default:
                onClick((View) obj);
                return Unit.INSTANCE;
        }
    }

    public final void onClick(View view) {
        int action = this.action;
        DefaultBrowserGuideDialog defaultBrowserDisabledBottomSheetDialog = this.sheet;
        // Codes 0 and 1 take the same path, so either can be given to a control that should
        // request default-browser status, while every other code closes the sheet.
        switch (action) {
            case 0:
                DefaultBrowserGuideDialog.requestDefaultBrowser(defaultBrowserDisabledBottomSheetDialog);
                break;
            case 1:
                DefaultBrowserGuideDialog.requestDefaultBrowser(defaultBrowserDisabledBottomSheetDialog);
                break;
            default:
                defaultBrowserDisabledBottomSheetDialog.dismissAllowingStateLoss();
                break;
        }
    }
}
