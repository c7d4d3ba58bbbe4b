/*
 * Inflates or wraps the GPS bottom sheet and checks that its open button exists before handing out
 * a binding. inflate creates the view tree and passes it to bind, which finds tv_open and casts
 * the root. The sheet root is exposed twice: as rootView through getRoot, and as llRoot.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.ai.king.browser.R;

/** View binding of the weather screen's "turn on GPS" bottom sheet (layout weather_gps_sheet). */
public final class SheetBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /** The sheet's root; a tap on it closes the sheet. */
    @NonNull
    public final LinearLayout llRoot;

    /** The button that opens the location settings. */
    @NonNull
    public final TextView tvOpen;

    private SheetBinding(@NonNull LinearLayout rootView, @NonNull TextView tvOpen) {
        this.rootView = rootView;
        // llRoot is the root itself, not a child, so a click listener on it covers the whole
        // sheet.
        this.llRoot = rootView;
        this.tvOpen = tvOpen;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SheetBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the inflated root gets no parent layout params and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root rather than the parent,
        // which is what bind needs; attaching happens on the next lines. When attachToParent is
        // true, parent must be non-null because addView is called on it.
        View root = inflater.inflate(R.layout.weather_gps_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SheetBinding bind(@NonNull View rootView) {
        TextView tvOpen = rootView.findViewById(R.id.tv_open);
        if (tvOpen == null) {
            // A missing tv_open fails here, naming its resource, rather than later as a bare null
            // at first use.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_open));
        }
        // The cast requires weather_gps_sheet's root to be a LinearLayout; any other root type
        // throws ClassCastException here.
        return new SheetBinding((LinearLayout) rootView, tvOpen);
    }
}
