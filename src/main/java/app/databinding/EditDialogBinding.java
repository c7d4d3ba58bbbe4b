package app.databinding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

/** View binding of dialog_edit: the rename dialog's field, its clear button, Cancel and OK. */
public final class EditDialogBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnCancel;

    @NonNull
    public final Button btnConfirm;

    @NonNull
    public final EditText etEdit;

    @NonNull
    public final AppCompatImageView ivClear;

    /** The dialog's root layout, the same view as getRoot(). */
    @NonNull
    public final LinearLayout layoutRoot;

    /** The name field, under the name the confirm click reads. */
    @NonNull
    public final EditText editText;

    public EditDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel, @NonNull Button btnConfirm,
            @NonNull EditText etEdit, @NonNull AppCompatImageView ivClear, @NonNull LinearLayout layoutRoot) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
        this.etEdit = etEdit;
        this.editText = etEdit;
        this.ivClear = ivClear;
        this.layoutRoot = layoutRoot;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
