/*
 * Holds typed references to one row of a single-choice list: the name container and text, the
 * selection mark and the divider. inflate builds item_list_selectable and passes its root to bind,
 * which finds the four children and calls the constructor. A row built with a parent but not
 * attached can be handed back to a list that attaches it itself.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import com.ai.king.browser.R;

/** View binding of item_list_selectable: one row of a single-choice list (name, selection mark, divider). */
public final class ItemListSelectableBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout llName;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final AppCompatImageView ivSelect;

    @NonNull
    public final View vLine;

    /**
     * Public, so an adapter may also build it from views it already holds; the arguments are
     * positional.
     */
    public ItemListSelectableBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llName, @NonNull TextView tvName, @NonNull AppCompatImageView ivSelect, @NonNull View vLine) {
        this.rootView = rootView;
        this.llName = llName;
        this.tvName = tvName;
        this.ivSelect = ivSelect;
        this.vLine = vLine;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemListSelectableBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemListSelectableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against parent without attaching, so the row gets the parent's layout params
        // while bind still receives the row root.
        View root = inflater.inflate(R.layout.item_list_selectable, parent, false);
        // A true attachToParent with a null parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemListSelectableBinding bind(@NonNull View rootView) {
        LinearLayout llName = (LinearLayout) require(rootView, R.id.ll_name);
        TextView tvName = (TextView) require(rootView, R.id.tv_name);
        AppCompatImageView ivSelect = (AppCompatImageView) require(rootView, R.id.iv_select);
        // v_line is typed as plain View, so any view class in the layout passes this cast.
        View vLine = (View) require(rootView, R.id.v_line);
        return new ItemListSelectableBinding((LinearLayout) rootView, llName, tvName, ivSelect, vLine);
    }

    /**
     * Searches rootView and its descendants; a missing ID throws with its resource name instead of
     * leaving a field null.
     */
    private static View require(View rootView, int id) {
        View view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
