/*
 * Holds two ConstraintLayout views from one layout, with the second view also reachable under a
 * news-list name; getRoot uses the variant number given at construction to choose which view to
 * return.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ConstraintPairBinding implements ViewBinding {

    public final int variant;
    @NonNull
    public final ConstraintLayout primary;

    @NonNull
    public final ConstraintLayout secondary;

    /** The empty-news layer of the news list (variant 1); the same view as secondary. */
    @NonNull
    public final ConstraintLayout clNewsListEmpty;

    public ConstraintPairBinding(@NonNull ConstraintLayout rootView,
                                 @NonNull ConstraintLayout creditContainer, int variant) {
        // Every variant value, 0 or any other, makes getRoot return primary, so variant only
        // records which layout built this binding and never changes the root.
        this.variant = variant;
        this.primary = rootView;
        this.secondary = creditContainer;
        // secondary and clNewsListEmpty hold the same object, so changes made through either name
        // affect the same view.
        this.clNewsListEmpty = creditContainer;
    }

    @Override
    @NonNull
    public final View getRoot() {
        switch (variant) {
            case 0:
            default:
                return primary;
        }
    }
}
