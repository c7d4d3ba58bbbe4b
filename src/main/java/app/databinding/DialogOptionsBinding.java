/*
 * Binds the clear-data options layout: a LinearLayout root, a RecyclerView and two text buttons.
 * The confirm button is exposed twice, as btnConfirm and confirmButton. inflate creates the tree
 * unattached, adds it to the parent on request, and calls bind, which resolves the three children
 * by id and throws on the first missing one.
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

/** View binding of dialog_options: the clear-data sheet's option list, Cancel and confirm buttons. */
public final class DialogOptionsBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView btnCancel;

    @NonNull
    public final TextView btnConfirm;

    /** The confirm button, under the name the Java button-state lambda reads. */
    @NonNull
    public final TextView confirmButton;

    /**
     * Takes three children, not four, because confirmButton is filled from the btnConfirm
     * argument.
     */
    private DialogOptionsBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView,
            @NonNull TextView btnCancel, @NonNull TextView btnConfirm) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
        // confirmButton and btnConfirm hold the same TextView, so enabling or relabelling through
        // either name shows in the other.
        this.confirmButton = btnConfirm;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // A true attachToParent requires a non-null parent, since addView is called on it.
        View root = inflater.inflate(R.layout.dialog_options, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogOptionsBinding bind(@NonNull View rootView) {
        // Lookup order is recycler_view, btn_cancel, btn_confirm; a cast throws ClassCastException
        // if the layout uses another widget type.
        return new DialogOptionsBinding((LinearLayout) rootView,
                (RecyclerView) require(rootView, R.id.recycler_view),
                (TextView) require(rootView, R.id.btn_cancel),
                (TextView) require(rootView, R.id.btn_confirm));
    }

    /**
     * Throws NullPointerException naming the resource when the id is absent, so binding fails
     * before any field is used.
     */
    private static View require(View rootView, int id) {
        View view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
