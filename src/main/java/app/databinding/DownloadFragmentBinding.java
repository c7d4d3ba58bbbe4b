/*
 * Gives the web tab typed access to the views of download_fragment. bind looks up thirteen
 * required children by ID and stops at the first absent one. The private constructor stores them
 * and looks up the download-count text itself. Many views are published under two, three or four
 * field names that hold the same objects, so a listener or visibility set through one name is seen
 * through all of them.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.ai.king.browser.R;
import com.ai.king.browser.ui.web.widget.BottomNaviBar;
import com.ai.king.browser.ui.web.widget.PageSearchBar;
import com.ai.king.browser.ui.web.widget.TopNaviBar;
import com.ai.king.browser.ui.web.widget.WebHomeView;

/** View binding of download_fragment: the web tab's home view, page, bars, loading view and full-screen holder. */
public final class DownloadFragmentBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final WebHomeView webHomeView;

    @NonNull
    public final SwipeRefreshLayout svWeb;

    @NonNull
    public final PageSearchBar pageSearchBar;

    @NonNull
    public final BottomNaviBar bottomBar;

    @NonNull
    public final TopNaviBar topBar;

    @NonNull
    public final RelativeLayout rlWeb;

    @NonNull
    public final RelativeLayout rlLoading;

    @NonNull
    public final LinearLayout llContent;

    @NonNull
    public final FrameLayout flWeb;

    @NonNull
    public final ProgressBar progressbar;

    @NonNull
    public final ImageView ivDownload;

    @NonNull
    public final FrameLayout flMask;

    @NonNull
    public final FrameLayout flFullScreen;

    /** The number of videos found on the page, shown on the download button. */
    @NonNull
    public final android.widget.TextView downloadCount;

    // Other names the web tab's code uses for the same views.
    @NonNull
    public final WebHomeView homeView;
    @NonNull
    public final WebHomeView naviHome;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final RelativeLayout webContainer;
    @NonNull
    public final BottomNaviBar forwardButton;
    @NonNull
    public final RelativeLayout loadingView;
    @NonNull
    public final ImageView downloadButton;
    @NonNull
    public final TopNaviBar headerLayout;
    @NonNull
    public final TopNaviBar shortcutPanel;
    @NonNull
    public final TopNaviBar toolbar;

    /**
     * Besides storing its arguments, the constructor does one lookup of its own, tvDownloadCount.
     * So it can throw NullPointerException when that view is absent, even though every check in
     * bind passed.
     */
    private DownloadFragmentBinding(@NonNull FrameLayout rootView, @NonNull WebHomeView webHomeView, @NonNull SwipeRefreshLayout svWeb, @NonNull PageSearchBar pageSearchBar, @NonNull BottomNaviBar bottomBar, @NonNull TopNaviBar topBar, @NonNull RelativeLayout rlWeb, @NonNull RelativeLayout rlLoading, @NonNull LinearLayout llContent, @NonNull FrameLayout flWeb, @NonNull ProgressBar progressbar, @NonNull ImageView ivDownload, @NonNull FrameLayout flMask, @NonNull FrameLayout flFullScreen) {
        this.rootView = rootView;
        this.webHomeView = webHomeView;
        this.svWeb = svWeb;
        this.pageSearchBar = pageSearchBar;
        this.bottomBar = bottomBar;
        this.topBar = topBar;
        this.rlWeb = rlWeb;
        this.rlLoading = rlLoading;
        this.llContent = llContent;
        this.flWeb = flWeb;
        this.progressbar = progressbar;
        this.ivDownload = ivDownload;
        this.flMask = flMask;
        this.flFullScreen = flFullScreen;
        // Found under rootView with the same require as bind uses.
        this.downloadCount = (android.widget.TextView) require(rootView, R.id.tvDownloadCount);
        // From here on each field is an alias of a view assigned above. webHomeView gets two more
        // names and svWeb two. topBar gets three (headerLayout, shortcutPanel and toolbar), and
        // rlWeb, bottomBar, rlLoading and ivDownload get one each.
        this.homeView = webHomeView;
        this.naviHome = webHomeView;
        this.refreshLayout = svWeb;
        this.swipeRefresh = svWeb;
        this.webContainer = rlWeb;
        this.forwardButton = bottomBar;
        this.loadingView = rlLoading;
        this.downloadButton = ivDownload;
        this.headerLayout = topBar;
        this.shortcutPanel = topBar;
        this.toolbar = topBar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DownloadFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DownloadFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached and added below; with attachToParent true the parent must be non-null.
        View root = inflater.inflate(R.layout.download_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DownloadFragmentBinding bind(@NonNull View rootView) {
        // Each require throws at the first missing ID, so later views are not looked up. For
        // example, a layout lacking svWeb fails naming svWeb before pageSearchBar is checked.
        WebHomeView webHomeView = (WebHomeView) require(rootView, R.id.webHomeView);
        SwipeRefreshLayout svWeb = (SwipeRefreshLayout) require(rootView, R.id.svWeb);
        PageSearchBar pageSearchBar = (PageSearchBar) require(rootView, R.id.pageSearchBar);
        BottomNaviBar bottomBar = (BottomNaviBar) require(rootView, R.id.bottomBar);
        TopNaviBar topBar = (TopNaviBar) require(rootView, R.id.topBar);
        RelativeLayout rlWeb = (RelativeLayout) require(rootView, R.id.rlWeb);
        RelativeLayout rlLoading = (RelativeLayout) require(rootView, R.id.rlLoading);
        LinearLayout llContent = (LinearLayout) require(rootView, R.id.llContent);
        FrameLayout flWeb = (FrameLayout) require(rootView, R.id.flWeb);
        ProgressBar progressbar = (ProgressBar) require(rootView, R.id.progressbar);
        ImageView ivDownload = (ImageView) require(rootView, R.id.ivDownload);
        FrameLayout flMask = (FrameLayout) require(rootView, R.id.flMask);
        FrameLayout flFullScreen = (FrameLayout) require(rootView, R.id.flFullScreen);
        // The root must be a FrameLayout; any other root type throws ClassCastException here.
        return new DownloadFragmentBinding((FrameLayout) rootView, webHomeView, svWeb, pageSearchBar, bottomBar, topBar, rlWeb, rlLoading, llContent, flWeb, progressbar, ivDownload, flMask, flFullScreen);
    }

    private static View require(View rootView, int id) {
        // Searches the root and its descendants; null means no view in the tree has this ID.
        View view = rootView.findViewById(id);
        if (view == null) {
            // getResourceName gives the full name of the ID, so the message points at the exact
            // layout entry.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
