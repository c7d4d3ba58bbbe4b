package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class LinearViewBinding implements ViewBinding {

    public final int variant;
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final View content;

    /**
     * Any variant value is accepted. getRoot always returns container, and content is never the
     * root.
     */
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
}
