/*
 * Binds a LinearLayout root to one child view. inflate builds the tab header row, finds its child
 * by id and throws if that child is absent, then wraps both as variant 0, so getRoot returns the
 * container.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

public final class LinearViewBinding implements ViewBinding {

    public final int variant;
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final View content;

    public LinearViewBinding(@NonNull LinearLayout rootView, @NonNull View creditScrollView, int variant) {
        this.variant = variant;
        this.container = rootView;
        this.content = creditScrollView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        switch (variant) {
            case 0:
            default:
                return container;
        }
    }

    /** Inflates item_tab_header, the spacer row at the top of the tab switcher's list (variant 0). */
    @NonNull
    public static LinearViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false here lets the parent supply layout params without adding the view; the
        // view is added below only when attaching is asked for and a parent exists.
        View root = inflater.inflate(com.ai.king.browser.R.layout.item_tab_header, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        View content = root.findViewById(com.ai.king.browser.R.id.v_tab_header);
        // A missing child throws with the id's resource name, so the message identifies which view
        // the layout lacks.
        if (content == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + root.getResources().getResourceName(com.ai.king.browser.R.id.v_tab_header));
        }
        // The cast assumes the inflated root is a LinearLayout; any other root type throws
        // ClassCastException here.
        return new LinearViewBinding((android.widget.LinearLayout) root, content, 0);
    }
}
