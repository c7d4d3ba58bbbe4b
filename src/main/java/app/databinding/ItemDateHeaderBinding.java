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

    /** The news category tab's title (variant 3, item_news_tab): the same view as tvDate. */
    @NonNull
    public final TextView tvTabTitle;

    /** The news category tab's leading space (variant 3): the same view as vLine. */
    @NonNull
    public final View vStart;

    public ItemDateHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDate,
                                 @NonNull View vLine, int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.tvDate = tvDate;
        this.vLine = vLine;
        this.tvTabTitle = tvDate;
        this.vStart = vLine;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
