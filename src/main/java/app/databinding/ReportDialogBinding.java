/*
 * Keeps references to the report dialog's views, passed in already found, so the dialog's code
 * reads them as fields. Nothing here inflates, looks up or checks a view, and getRoot hands back
 * the same ConstraintLayout held in root.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Binding of dialog_report: the two reasons, the text input and the cancel/confirm buttons. */
public final class ReportDialogBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final Button btnCancel;
    @NonNull
    public final Button btnConfirm;
    @NonNull
    public final ConstraintLayout clItem0;
    @NonNull
    public final ConstraintLayout clItem1;
    @NonNull
    public final ConstraintLayout clReport;
    @NonNull
    public final EditText edtContent;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final View vBottom;

    /**
     * Each argument lands in the field of the same name with no lookup or null check. Three
     * ConstraintLayout parameters sit next to each other, so swapping clItem0, clItem1 and
     * clReport would compile and silently bind the wrong containers.
     */
    public ReportDialogBinding(@NonNull ConstraintLayout root, @NonNull Button btnCancel,
                               @NonNull Button btnConfirm, @NonNull ConstraintLayout clItem0,
                               @NonNull ConstraintLayout clItem1, @NonNull ConstraintLayout clReport,
                               @NonNull EditText edtContent, @NonNull TextView tvTitle, @NonNull View vBottom) {
        this.root = root;
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
        this.clItem0 = clItem0;
        this.clItem1 = clItem1;
        this.clReport = clReport;
        this.edtContent = edtContent;
        this.tvTitle = tvTitle;
        this.vBottom = vBottom;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Typed as View here, so callers needing ConstraintLayout methods read the public root
        // field instead of casting.
        return root;
    }
}
