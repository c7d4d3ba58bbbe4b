/*
 * Wraps dialog_web_menu, the web page menu sheet. It holds a bookmark icon, rows for bookmarks,
 * history, refresh, add bookmark, no-trace with its switch, download, find, exit and settings, a
 * cancel text, and the refresh row's status label and icon. inflate builds the layout detached and
 * passes it to bind, which requires twelve views and hands them to the constructor. The
 * constructor itself looks up the two refresh status views, so a binding is complete only when all
 * fourteen ids are found. Any missing one throws a NullPointerException naming it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import com.ai.king.browser.R;

/** View binding of dialog_web_menu: the web page menu sheet's entries. */
public final class MenuBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView ivBookmark;

    @NonNull
    public final LinearLayout llBookmarks;

    @NonNull
    public final LinearLayout llHistory;

    @NonNull
    public final LinearLayout llRefresh;

    @NonNull
    public final LinearLayout llAddBookmark;

    @NonNull
    public final LinearLayout llNotrace;

    @NonNull
    public final SwitchCompat switchNotrace;

    @NonNull
    public final LinearLayout llDownload;

    @NonNull
    public final LinearLayout llFind;

    @NonNull
    public final LinearLayout llExit;

    @NonNull
    public final LinearLayout llSetting;

    @NonNull
    public final TextView btnCancel;

    /** The refresh row's label and icon, which show the row's on/off state. */
    @NonNull
    public final TextView statusText;

    @NonNull
    public final AppCompatImageView statusIcon;

    /**
     * Public, so callers may build a binding from views they found themselves. It still searches
     * rootView for tv_refresh_status and iv_refresh_status, so rootView must contain them or
     * construction throws.
     */
    public MenuBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivBookmark, @NonNull LinearLayout llBookmarks, @NonNull LinearLayout llHistory, @NonNull LinearLayout llRefresh, @NonNull LinearLayout llAddBookmark, @NonNull LinearLayout llNotrace, @NonNull SwitchCompat switchNotrace, @NonNull LinearLayout llDownload, @NonNull LinearLayout llFind, @NonNull LinearLayout llExit, @NonNull LinearLayout llSetting, @NonNull TextView btnCancel) {
        this.rootView = rootView;
        this.ivBookmark = ivBookmark;
        this.llBookmarks = llBookmarks;
        this.llHistory = llHistory;
        this.llRefresh = llRefresh;
        this.llAddBookmark = llAddBookmark;
        this.llNotrace = llNotrace;
        this.switchNotrace = switchNotrace;
        this.llDownload = llDownload;
        this.llFind = llFind;
        this.llExit = llExit;
        this.llSetting = llSetting;
        this.btnCancel = btnCancel;
        // These two views are resolved here rather than in bind, so every path that creates a
        // binding, through bind or directly, performs the lookup.
        this.statusText = (TextView) require(rootView, R.id.tv_refresh_status);
        this.statusIcon = (AppCompatImageView) require(rootView, R.id.iv_refresh_status);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned view is the layout's root, which bind casts to
        // LinearLayout. Attaching is done with addView below.
        View root = inflater.inflate(R.layout.dialog_web_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MenuBinding bind(@NonNull View rootView) {
        AppCompatImageView ivBookmark = (AppCompatImageView) require(rootView, R.id.iv_bookmark);
        LinearLayout llBookmarks = (LinearLayout) require(rootView, R.id.ll_bookmarks);
        LinearLayout llHistory = (LinearLayout) require(rootView, R.id.ll_history);
        LinearLayout llRefresh = (LinearLayout) require(rootView, R.id.ll_refresh);
        LinearLayout llAddBookmark = (LinearLayout) require(rootView, R.id.ll_add_bookmark);
        LinearLayout llNotrace = (LinearLayout) require(rootView, R.id.ll_notrace);
        SwitchCompat switchNotrace = (SwitchCompat) require(rootView, R.id.switch_notrace);
        LinearLayout llDownload = (LinearLayout) require(rootView, R.id.ll_download);
        LinearLayout llFind = (LinearLayout) require(rootView, R.id.ll_find);
        LinearLayout llExit = (LinearLayout) require(rootView, R.id.ll_exit);
        LinearLayout llSetting = (LinearLayout) require(rootView, R.id.ll_setting);
        TextView btnCancel = (TextView) require(rootView, R.id.btn_cancel);
        // The cast requires the layout's root to be a LinearLayout; otherwise binding fails with
        // ClassCastException.
        return new MenuBinding((LinearLayout) rootView, ivBookmark, llBookmarks, llHistory, llRefresh, llAddBookmark, llNotrace, switchNotrace, llDownload, llFind, llExit, llSetting, btnCancel);
    }

    /**
     * Static so the constructor can use it while the instance is still being built. It searches
     * the whole subtree of rootView, not only its direct children.
     */
    private static View require(View rootView, int id) {
        View view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
