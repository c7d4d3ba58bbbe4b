package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the inflated no-network stub of the news list (variant 1) and the article page
 * (variant 0): its message box and the layer that is shown or hidden.
 */
public final class NewsNoNetworkBinding implements ViewBinding {
    public final int variant;
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final NoNetworkContentBinding content;
    @NonNull
    public final ConstraintLayout llNewsNoNetwork;

    public NewsNoNetworkBinding(@NonNull ConstraintLayout root, @NonNull NoNetworkContentBinding content,
                                @NonNull ConstraintLayout llNewsNoNetwork, int variant) {
        this.variant = variant;
        this.root = root;
        this.content = content;
        this.llNewsNoNetwork = llNewsNoNetwork;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
