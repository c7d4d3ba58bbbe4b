package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** View binding of item_card: a history row with its mark, site icon, title and bottom line. */
public final class ItemCardBinding implements ViewBinding {

    /** Which caller built the binding (the history card passes 0). */
    public final int variant;

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView ivComplete;

    /** The site icon; a RandomImageView in item_card. */
    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final View vLine;

    public ItemCardBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivComplete,
                           @NonNull ImageView ivIcon, @NonNull TextView tvTitle, @NonNull View vLine,
                           int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.ivComplete = ivComplete;
        this.ivIcon = ivIcon;
        this.tvTitle = tvTitle;
        this.vLine = vLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
