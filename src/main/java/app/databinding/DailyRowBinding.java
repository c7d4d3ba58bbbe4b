/*
 * Holds the views of one daily forecast row so they can be filled directly. inflate creates the
 * row unattached and adds it to the parent only on request, then bind resolves six children by id.
 * Unlike the other bindings, bind gathers the children through a parallel id array and a loop,
 * then casts each slot to its field type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.weather.TemperatureLineView;
import com.ai.king.browser.R;

/** View binding of one day of the weather screen's forecast list (layout item_weather_daily). */
public final class DailyRowBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final View divider;
    @NonNull public final TextView tvTime;
    @NonNull public final ImageView ivIcon;
    @NonNull public final TextView tvMinTemp;
    @NonNull public final TemperatureLineView lineView;
    @NonNull public final TextView tvMaxTemp;

    private DailyRowBinding(@NonNull LinearLayout rootView, @NonNull View divider, @NonNull TextView tvTime,
                            @NonNull ImageView ivIcon, @NonNull TextView tvMinTemp,
                            @NonNull TemperatureLineView lineView, @NonNull TextView tvMaxTemp) {
        this.rootView = rootView;
        this.divider = divider;
        this.tvTime = tvTime;
        this.ivIcon = ivIcon;
        this.tvMinTemp = tvMinTemp;
        this.lineView = lineView;
        this.tvMaxTemp = tvMaxTemp;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DailyRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_weather_daily, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DailyRowBinding bind(@NonNull View rootView) {
        // This array's order fixes each constructor argument's index below: 0 divider, 1 time, 2
        // icon, 3 minimum, 4 line view, 5 maximum. Reordering one side without the other casts the
        // wrong view.
        int[] ids = {R.id.v_daily_divider, R.id.tv_daily_time, R.id.iv_daily_icon, R.id.tv_daily_min, R.id.v_daily_line, R.id.tv_daily_max};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = rootView.findViewById(ids[i]);
            // Stops at the first missing id. If ids at index 2 and 4 are both absent, only
            // iv_daily_icon's resource name appears in the exception.
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // views[0] needs no cast because the divider field is a plain View. The other slots throw
        // ClassCastException if the layout uses a different widget type.
        return new DailyRowBinding((LinearLayout) rootView, views[0], (TextView) views[1], (ImageView) views[2],
                (TextView) views[3], (TemperatureLineView) views[4], (TextView) views[5]);
    }
}
