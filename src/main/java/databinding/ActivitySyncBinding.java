/*
 * Holds typed references to the sync screen: the back button, avatar and user name, plus the rows
 * for sync, sync settings, log-out and account deletion. It extends SyncActivityBinding and hands
 * the superclass the root, the sync icon and the sync row, so code typed against the superclass
 * reaches the same views. inflate builds activity_sync and passes its root to bind, which looks up
 * every child with require and calls the private constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.databinding.SyncActivityBinding;
import com.ai.king.browser.R;

/** View binding of activity_sync: the account header and the sync, settings, log-out and delete rows. */
public final class ActivitySyncBinding extends SyncActivityBinding {
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView avatar;
    @NonNull
    public final TextView tvUsername;
    /** The same view as {@link #sync}. */
    @NonNull
    public final LinearLayout llSync;
    /** The same view as {@link #progress}. */
    @NonNull
    public final ImageView ivSyncIcon;
    @NonNull
    public final LinearLayout llSyncSetting;
    @NonNull
    public final LinearLayout llLogout;
    @NonNull
    public final LinearLayout llUnregister;

    /**
     * Private, so instances come only from bind; five of the eight child views share a type with
     * another, so argument order in bind must match this list.
     */
    private ActivitySyncBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull ImageView avatar,
                                @NonNull TextView tvUsername, @NonNull LinearLayout llSync, @NonNull ImageView ivSyncIcon,
                                @NonNull LinearLayout llSyncSetting, @NonNull LinearLayout llLogout, @NonNull LinearLayout llUnregister) {
        // The superclass receives ivSyncIcon before llSync, the reverse of this constructor's
        // parameter order; the fields below keep the same two objects.
        super(rootView, ivSyncIcon, llSync);
        this.ivBack = ivBack;
        this.avatar = avatar;
        this.tvUsername = tvUsername;
        this.llSync = llSync;
        this.ivSyncIcon = ivSyncIcon;
        this.llSyncSetting = llSyncSetting;
        this.llLogout = llLogout;
        this.llUnregister = llUnregister;
    }

    @NonNull
    public static ActivitySyncBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySyncBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attached during inflation so that bind receives the layout root itself; parent only
        // supplies layout params.
        View root = inflater.inflate(R.layout.activity_sync, parent, false);
        // A true attachToParent with a null parent throws NullPointerException here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySyncBinding bind(@NonNull View rootView) {
        // Arguments are evaluated left to right, so the root cast runs first and then each lookup
        // in the listed order; the first missing ID or wrong view class stops binding before the
        // constructor runs.
        return new ActivitySyncBinding((LinearLayout) rootView,
                (ImageView) require(rootView, R.id.iv_back),
                (ImageView) require(rootView, R.id.avatar),
                (TextView) require(rootView, R.id.tv_username),
                (LinearLayout) require(rootView, R.id.ll_sync),
                (ImageView) require(rootView, R.id.iv_sync_icon),
                (LinearLayout) require(rootView, R.id.ll_sync_setting),
                (LinearLayout) require(rootView, R.id.ll_logout),
                (LinearLayout) require(rootView, R.id.ll_unregister));
    }
}
