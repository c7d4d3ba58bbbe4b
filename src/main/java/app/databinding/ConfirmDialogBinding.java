/*
 * Holds the confirm dialog's views as fields for the dialog code. There is no inflate or bind, so
 * the caller finds the views and passes them to the public constructor. getRoot returns the root
 * it was given, typed as LinearLayout.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** View binding of dialog_confirm: the confirm dialog's card, message, confirm and later buttons. */
public final class ConfirmDialogBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /** The dialog's card (the root itself). */
    @NonNull
    public final LinearLayout clDialog;

    @NonNull
    public final LinearLayout llConfirm;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvLater;

    @NonNull
    public final View vBottom;

    /**
     * Stores the references without checking them; clDialog and rootView may be the same object.
     */
    public ConfirmDialogBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout clDialog,
                                @NonNull LinearLayout llConfirm, @NonNull TextView tvContent,
                                @NonNull TextView tvLater, @NonNull View vBottom) {
        this.rootView = rootView;
        this.clDialog = clDialog;
        this.llConfirm = llConfirm;
        this.tvContent = tvContent;
        this.tvLater = tvLater;
        this.vBottom = vBottom;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
