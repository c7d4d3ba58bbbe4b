package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of activity_sync_setting as the settings click handler sees it: one toggle per bit of
 * the sync-setting mask (1 bookmarks, 2 history, 4 search, 8 quick links). The screen's own binding,
 * databinding.ActivitySyncSettingBinding, extends it.
 */
public class SyncSettingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView flag1Toggle;
    @NonNull
    public final ImageView flag2Toggle;
    @NonNull
    public final ImageView flag4Toggle;
    @NonNull
    public final ImageView flag8Toggle;

    protected SyncSettingBinding(@NonNull LinearLayout rootView, @NonNull ImageView flag1Toggle, @NonNull ImageView flag2Toggle,
                                 @NonNull ImageView flag4Toggle, @NonNull ImageView flag8Toggle) {
        this.rootView = rootView;
        this.flag1Toggle = flag1Toggle;
        this.flag2Toggle = flag2Toggle;
        this.flag4Toggle = flag4Toggle;
        this.flag8Toggle = flag8Toggle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    protected static View require(View rootView, int id) {
        View view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
