/*
 * Wraps the inflated dialog_language layout so callers reach its list and its two text buttons
 * through typed fields instead of repeated lookups. The inflate overloads build the view tree and
 * hand it to bind. bind resolves each child by ID through require and fails fast if one is absent,
 * and the constructor only stores what bind found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.ai.king.browser.R;

/** View binding of dialog_language: the language picker sheet (list, cancel and confirm). */
public final class DialogSearchEngineBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView btnCancel;

    @NonNull
    public final TextView btnConfirm;

    public DialogSearchEngineBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView, @NonNull TextView btnCancel, @NonNull TextView btnConfirm) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSearchEngineBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no parent layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSearchEngineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated detached and attached by hand below, so when
        // attachToParent is true the parent must be non-null.
        View root = inflater.inflate(R.layout.dialog_language, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSearchEngineBinding bind(@NonNull View rootView) {
        // The lookups run in this order and require throws at the first absent view, so the error
        // names the first missing one of list, cancel and confirm.
        RecyclerView recyclerView = (RecyclerView) require(rootView, R.id.recycler_view);
        TextView btnCancel = (TextView) require(rootView, R.id.btn_cancel);
        TextView btnConfirm = (TextView) require(rootView, R.id.btn_confirm);
        // The root itself must be a LinearLayout; a root of another type makes this cast throw
        // ClassCastException.
        return new DialogSearchEngineBinding((LinearLayout) rootView, recyclerView, btnCancel, btnConfirm);
    }

    private static View require(View rootView, int id) {
        // findViewById checks the root and all its descendants and returns null when no view
        // carries this ID.
        View view = rootView.findViewById(id);
        if (view == null) {
            // getResourceName turns the int ID into its full resource name, so the message says
            // which entry of the layout is missing.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
