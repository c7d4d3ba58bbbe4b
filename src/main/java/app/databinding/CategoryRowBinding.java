/*
 * Wraps one item_recommend_category tab, with the root itself serving as llContainer. The three
 * children are looked up with ViewUtils.findChildViewById, and each is checked for null with its
 * own message. inflate adds the view to parent only when asked and only when parent is non-null.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.ai.king.browser.R;
import util.ViewUtils;

/** Binding of a recommended-websites category tab: icon (or its letter) and name. */
public final class CategoryRowBinding implements ViewBinding {
    @NonNull
    public final View root;
    @NonNull
    public final LinearLayout llContainer;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final TextView tvIcon;
    @NonNull
    public final TextView tvName;

    private CategoryRowBinding(@NonNull View root, @NonNull LinearLayout llContainer, @NonNull ImageView ivIcon, @NonNull TextView tvIcon, @NonNull TextView tvName) {
        this.root = root;
        this.llContainer = llContainer;
        this.ivIcon = ivIcon;
        this.tvIcon = tvIcon;
        this.tvName = tvName;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    @NonNull
    public static CategoryRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.item_recommend_category, parent, false);
        // If parent is null, attachToParent true skips the add without error, and the detached
        // view is still bound and returned.
        if (attachToParent && parent != null) parent.addView(view);
        return bind(view);
    }

    @NonNull
    public static CategoryRowBinding bind(@NonNull View view) {
        // The root is stored as both root and llContainer, so the cast requires the layout's top
        // view to be a LinearLayout.
        LinearLayout llContainer = (LinearLayout) view;
        ImageView ivIcon = (ImageView) ViewUtils.findChildViewById(R.id.iv_icon, view);
        // Each child gets this same check, and the message names the id's resource, as in the
        // other bindings' require.
        if (ivIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.iv_icon));
        }
        TextView tvIcon = (TextView) ViewUtils.findChildViewById(R.id.tv_icon, view);
        if (tvIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.tv_icon));
        }
        TextView tvName = (TextView) ViewUtils.findChildViewById(R.id.tv_name, view);
        if (tvName == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.tv_name));
        }
        // root is stored as the uncast view and llContainer as its LinearLayout cast; both refer
        // to one object.
        return new CategoryRowBinding(view, llContainer, ivIcon, tvIcon, tvName);
    }
}
