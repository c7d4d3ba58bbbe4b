/*
 * Holds typed references to the sync settings screen: a back button, and for each of bookmarks,
 * history, search and navigation a row with its toggle image. It extends SyncSettingBinding and
 * passes the root and the four toggle images up, so code typed against the superclass sees the
 * same toggles. inflate builds activity_sync_setting and hands its root to bind, which finds all
 * nine children and calls the private constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.databinding.SyncSettingBinding;
import com.ai.king.browser.R;

/** View binding of activity_sync_setting: back, and a row with a toggle for each kind of synced data. */
public final class ActivitySyncSettingBinding extends SyncSettingBinding {
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final LinearLayout llSyncBookmark;
    @NonNull
    public final LinearLayout llSyncHistory;
    @NonNull
    public final LinearLayout llSyncSearch;
    @NonNull
    public final LinearLayout llSyncNavigation;
    /** The same view as {@link #flag1Toggle}. */
    @NonNull
    public final ImageView ivBookmark;
    /** The same view as {@link #flag2Toggle}. */
    @NonNull
    public final ImageView ivHistory;
    /** The same view as {@link #flag4Toggle}. */
    @NonNull
    public final ImageView ivSearch;
    /** The same view as {@link #flag8Toggle}. */
    @NonNull
    public final ImageView ivNavigation;

    /**
     * Private, so instances come only from bind. The nine views are positional and most share a
     * type, with four LinearLayout rows and five ImageViews, so the order in bind must match this
     * parameter list.
     */
    private ActivitySyncSettingBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
                                       @NonNull LinearLayout llSyncBookmark, @NonNull LinearLayout llSyncHistory,
                                       @NonNull LinearLayout llSyncSearch, @NonNull LinearLayout llSyncNavigation,
                                       @NonNull ImageView ivBookmark, @NonNull ImageView ivHistory,
                                       @NonNull ImageView ivSearch, @NonNull ImageView ivNavigation) {
        // The toggles go up in the fixed order bookmark, history, search, navigation; since all
        // four are ImageView, reordering them would pair each superclass toggle with the wrong
        // row's image without a compile error.
        super(rootView, ivBookmark, ivHistory, ivSearch, ivNavigation);
        this.ivBack = ivBack;
        this.llSyncBookmark = llSyncBookmark;
        this.llSyncHistory = llSyncHistory;
        this.llSyncSearch = llSyncSearch;
        this.llSyncNavigation = llSyncNavigation;
        this.ivBookmark = ivBookmark;
        this.ivHistory = ivHistory;
        this.ivSearch = ivSearch;
        this.ivNavigation = ivNavigation;
    }

    @NonNull
    public static ActivitySyncSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySyncSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the returned view is the layout root; parent, if any, only
        // supplies layout params.
        View root = inflater.inflate(R.layout.activity_sync_setting, parent, false);
        // Needs a non-null parent when true; a null one throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySyncSettingBinding bind(@NonNull View rootView) {
        // The root cast and then each lookup run left to right; the first missing ID or mismatched
        // class throws before any binding exists.
        return new ActivitySyncSettingBinding((LinearLayout) rootView,
                (ImageView) require(rootView, R.id.iv_back),
                (LinearLayout) require(rootView, R.id.ll_sync_bookmark),
                (LinearLayout) require(rootView, R.id.ll_sync_history),
                (LinearLayout) require(rootView, R.id.ll_sync_search),
                (LinearLayout) require(rootView, R.id.ll_sync_navigation),
                (ImageView) require(rootView, R.id.iv_bookmark),
                (ImageView) require(rootView, R.id.iv_history),
                (ImageView) require(rootView, R.id.iv_search),
                (ImageView) require(rootView, R.id.iv_navigation));
    }
}
