/*
 * Click handler for a ConfirmDialogFragment's buttons, chosen by kind. Kind 0 treats the dialog's
 * listener as a GeolocationRequest; if one is set, it asks XXPermissions for fine and coarse
 * location through a PermissionListener carrying the request's origin and geolocation callback,
 * then dismisses. Kind 1 or any other value only dismisses. The Function1 entry point casts its
 * argument to View and delegates to the typed invoke.
 */
package app.browser.menu;

import android.content.Context;
import android.view.View;
import android.webkit.GeolocationPermissions;

import com.hjq.permissions.XXPermissions;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.focus.PermissionListener;

import web.GeolocationRequest;

public final class DialogClickListener extends Lambda
        implements Function1 {
    public final int kind;
    public final ConfirmDialogFragment dialog;

    public DialogClickListener(
            ConfirmDialogFragment confirmDialogFragment, int i) {
        super(1);
        this.kind = i;
        this.dialog = confirmDialogFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        // Both branches do the same thing; the real distinction by kind is made in the typed
        // invoke.
        switch (this.kind) {
            case 0:
                invoke((View) obj);
                return Unit.INSTANCE;
            case 1:
            default:
                invoke((View) obj);
                return Unit.INSTANCE;
        }
    }

    public final void invoke(View view) {
        int i = this.kind;
        ConfirmDialogFragment confirmDialogFragment = this.dialog;
        switch (i) {
            case 0:
                GeolocationRequest geolocationRequest = (GeolocationRequest) confirmDialogFragment.listener;
                // With no GeolocationRequest attached, no permission is requested, but the dialog
                // still closes below.
                if (geolocationRequest != null) {
                    XXPermissions permissions = XXPermissions.with((Context) geolocationRequest.contextRef.element)
                            .permission(
                                    "android.permission.ACCESS_FINE_LOCATION",
                                    "android.permission.ACCESS_COARSE_LOCATION");
                    String str = geolocationRequest.origin;
                    GeolocationPermissions.Callback callback = geolocationRequest.callback;
                    permissions.request(new PermissionListener(1, callback, str));
                }
                // dismissAllowingStateLoss avoids an exception if the click arrives after the
                // fragment's state has been saved.
                confirmDialogFragment.dismissAllowingStateLoss();
                break;
            case 1:
            default:
                confirmDialogFragment.dismissAllowingStateLoss();
                break;
        }
    }
}
