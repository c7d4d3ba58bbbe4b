/*
 * Binds the dialog_submit layout, whose root view is itself the dialog box (clDialog), and looks
 * up the message text and the submit button under it through ViewUtils.findChildViewById. The
 * constructor is private, so a binding comes only from inflate or bind. Either missing child ends
 * bind with a NullPointerException naming its resource.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.ai.king.browser.R;
import util.ViewUtils;

/** Binding of the camera-permission explanation dialog: its message and the Allow button; a tap outside the box closes it. */
public final class DialogSubmitBinding implements ViewBinding {
    @NonNull
    public final View root;
    @NonNull
    public final ConstraintLayout clDialog;
    @NonNull
    public final TextView tvMessage;
    @NonNull
    public final Button btnSubmit;

    /**
     * Private so that an instance exists only after bind has checked both children.
     */
    private DialogSubmitBinding(@NonNull View root, @NonNull ConstraintLayout clDialog, @NonNull TextView tvMessage, @NonNull Button btnSubmit) {
        this.root = root;
        this.clDialog = clDialog;
        this.tvMessage = tvMessage;
        this.btnSubmit = btnSubmit;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    @NonNull
    public static DialogSubmitBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is neither attached nor given parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSubmitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.dialog_submit, parent, false);
        // A null parent skips the attach silently here instead of failing, even when
        // attachToParent is true.
        if (attachToParent && parent != null) parent.addView(view);
        return bind(view);
    }

    @NonNull
    public static DialogSubmitBinding bind(@NonNull View view) {
        // root and clDialog end up as the same object. A root that is not a ConstraintLayout
        // throws ClassCastException here, before any child lookup.
        ConstraintLayout clDialog = (ConstraintLayout) view;
        // The ID comes first, then the view to search under.
        TextView tvMessage = (TextView) ViewUtils.findChildViewById(R.id.tv_message, view);
        if (tvMessage == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.tv_message));
        }
        Button btnSubmit = (Button) ViewUtils.findChildViewById(R.id.btn_submit, view);
        if (btnSubmit == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.btn_submit));
        }
        // Only reached when both lookups succeeded.
        return new DialogSubmitBinding(view, clDialog, tvMessage, btnSubmit);
    }
}
