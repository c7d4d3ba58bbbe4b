/*
 * Wraps a DeeplinkDialog click as a one-argument Kotlin function that views can invoke. Whatever
 * the action code, invoke casts the argument to View, and onClick calls handleDeeplinkClick on the
 * host dialog before Unit is returned.
 */
package app.browser.settings;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class ActionClickListener extends Lambda implements Function1 {

    /**
     * Chosen per instance; the shown branches treat codes 0 to 7 and any other value alike, so the
     * value does not change the outcome here.
     */
    public final int action;
    /**
     * The dialog whose handleDeeplinkClick runs on each click, held for the listener's lifetime.
     */
    public final DeeplinkDialog host;

    public ActionClickListener(DeeplinkDialog deeplinkDialog, int action) {
        // Arity one for the Kotlin Lambda base, matching Function1.
        super(1);
        this.action = action;
        this.host = deeplinkDialog;
    }

    @Override
    public final Object invoke(Object obj) {
        // Entry point when used as a Function1; an argument that is not a View throws
        // ClassCastException at the cast, and every branch returns Unit.INSTANCE.
        switch (this.action) {
            case 0:
                onClick((View) obj);
                return Unit.INSTANCE;
            case 1:
                onClick((View) obj);
                return Unit.INSTANCE;
            case 2:
                onClick((View) obj);
                return Unit.INSTANCE;
            case 3:
                onClick((View) obj);
                return Unit.INSTANCE;
            case 4:
                onClick((View) obj);
                return Unit.INSTANCE;
            case 5:
                onClick((View) obj);
                return Unit.INSTANCE;
            case 6:
                onClick((View) obj);
                return Unit.INSTANCE;
            case 7:
                onClick((View) obj);
                return Unit.INSTANCE;
            default:
                onClick((View) obj);
                return Unit.INSTANCE;
        }
    }

    /**
     * The View argument is never read, so a direct call with null still reaches
     * handleDeeplinkClick.
     */
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                int flag = DeeplinkDialog.DEFAULT_FLAG;
                this.host.handleDeeplinkClick();
                break;
            }
            case 1: {
                int flag = DeeplinkDialog.DEFAULT_FLAG;
                this.host.handleDeeplinkClick();
                break;
            }
            case 2: {
                int flag = DeeplinkDialog.DEFAULT_FLAG;
                this.host.handleDeeplinkClick();
                break;
            }
            case 3: {
                int flag = DeeplinkDialog.DEFAULT_FLAG;
                this.host.handleDeeplinkClick();
                break;
            }
            case 4: {
                int flag = DeeplinkDialog.DEFAULT_FLAG;
                this.host.handleDeeplinkClick();
                break;
            }
            case 5: {
                int flag = DeeplinkDialog.DEFAULT_FLAG;
                this.host.handleDeeplinkClick();
                break;
            }
            case 6: {
                int flag = DeeplinkDialog.DEFAULT_FLAG;
                this.host.handleDeeplinkClick();
                break;
            }
            case 7: {
                int flag = DeeplinkDialog.DEFAULT_FLAG;
                this.host.handleDeeplinkClick();
                break;
            }
            default: {
                int flag = DeeplinkDialog.DEFAULT_FLAG;
                this.host.handleDeeplinkClick();
                break;
            }
        }
    }
}
