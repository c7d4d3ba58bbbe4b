package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of activity_sync as the sync handlers see it: the spinning sync icon (progress) and
 * the "sync now" row (sync). The screen's own binding, databinding.ActivitySyncBinding, extends it.
 */
public class SyncActivityBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView progress;
    @NonNull
    public final LinearLayout sync;

    protected SyncActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageView progress, @NonNull LinearLayout sync) {
        this.rootView = rootView;
        this.progress = progress;
        this.sync = sync;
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
