/*
 * Holds the views of the item_count layout, a FrameLayout root with one count TextView. inflate
 * builds the layout detached and hands it to bind, which looks up the count view and throws if it
 * is missing, so a finished binding always has both views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ai.king.browser.R;

/** View binding of item_count: a count that AnimationUpdater (type 3) counts up. */
public final class ItemCountBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView countText;

    private ItemCountBinding(@NonNull FrameLayout rootView, @NonNull TextView countText) {
        this.rootView = rootView;
        this.countText = countText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false for attachToRoot makes the call return the layout's own root rather than
        // the parent. The parent only supplies layout params, and attaching is done by hand below.
        View root = inflater.inflate(R.layout.item_count, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCountBinding bind(@NonNull View rootView) {
        TextView countText = rootView.findViewById(R.id.tv_item_count);
        if (countText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.tv_item_count));
        }
        return new ItemCountBinding((FrameLayout) rootView, countText);
    }
}
