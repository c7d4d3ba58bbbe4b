/*
 * Pairs a LinearLayout root with one TextView inside it, giving typed access to the label while
 * getRoot returns the container.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class LinearTextBinding implements ViewBinding {

    public final int variant;
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView label;

    public LinearTextBinding(@NonNull LinearLayout rootView, @NonNull TextView linearView, int variant) {
        this.variant = variant;
        this.container = rootView;
        this.label = linearView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Every variant, including 0, reaches the same branch, so the root is always container.
        switch (variant) {
            case 0:
            default:
                return container;
        }
    }

}
