/*
 * Binds the spacer row that follows the recommended-websites grid. inflate creates
 * item_recommend_space, and bind requires its view_space child, failing fast with the id's
 * resource name if it is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.ai.king.browser.R;
import util.ViewUtils;

/** Binding of the spacer that closes the recommended-websites grid. */
public final class SpaceRowBinding implements ViewBinding {
    @NonNull
    public final View root;
    @NonNull
    public final View viewSpace;

    private SpaceRowBinding(@NonNull View root, @NonNull View viewSpace) {
        this.root = root;
        this.viewSpace = viewSpace;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    @NonNull
    public static SpaceRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false returns the row's own root for bind. A null parent with
        // attachToParent true leaves the row unattached instead of throwing.
        View view = inflater.inflate(R.layout.item_recommend_space, parent, false);
        if (attachToParent && parent != null) parent.addView(view);
        return bind(view);
    }

    @NonNull
    public static SpaceRowBinding bind(@NonNull View view) {
        // The View cast checks nothing beyond View itself, so any view type with this id is
        // accepted.
        View viewSpace = (View) ViewUtils.findChildViewById(R.id.view_space, view);
        if (viewSpace == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.view_space));
        }
        return new SpaceRowBinding(view, viewSpace);
    }
}
