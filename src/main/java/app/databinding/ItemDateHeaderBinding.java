package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** View binding of item_date_header: a history day header with its date and separator line. */
public final class ItemDateHeaderBinding implements ViewBinding {

    /** Which caller built the binding (the history timeline passes 2). */
    public final int variant;

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final View vLine;

    public ItemDateHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDate,
                                 @NonNull View vLine, int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.tvDate = tvDate;
        this.vLine = vLine;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
