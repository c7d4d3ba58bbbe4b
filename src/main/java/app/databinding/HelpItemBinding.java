package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** View binding of item_download_help: the download list's help row with its filler (spacer) and the "how to download" text. */
public final class HelpItemBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /** Fills the rest of the list's height when the list holds only the help row. */
    @NonNull
    public final LinearLayout spacer;

    @NonNull
    public final TextView tvHelp;

    public final int variant;

    public HelpItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout spacer, @NonNull TextView tvHelp, int variant) {
        this.rootView = rootView;
        this.spacer = spacer;
        this.tvHelp = tvHelp;
        this.variant = variant;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
