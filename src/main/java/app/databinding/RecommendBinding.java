/*
 * Holds the views of the recommended-websites screen so callers reach them as fields. It has no
 * inflate or bind step: whoever builds it must find each view and pass it in, and the binding only
 * stores the references. The nested no-network content arrives as its own binding, so its child
 * views are reached through errorNetworkLayout.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of activity_recommend_websites: back button, category tabs, the site grid, the
 * refresh indicator (the root) and the no-network panel with its refresh button.
 */
public final class RecommendBinding implements ViewBinding {
    @NonNull
    public final SwipeRefreshLayout root;
    @NonNull
    public final NoNetworkContentBinding errorNetworkLayout;
    @NonNull
    public final AppCompatImageView ivBack;
    @NonNull
    public final RecyclerView rvCategory;
    @NonNull
    public final RecyclerView rvDetail;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    /** The refresh indicator under the name the list observers read. */
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final LinearLayout llNetworkError;

    /**
     * Each argument is stored as given, with no lookup or null check. Several parameters share a
     * type, so passing them in the wrong order compiles and binds the wrong views.
     */
    public RecommendBinding(@NonNull SwipeRefreshLayout root, @NonNull NoNetworkContentBinding errorNetworkLayout,
                            @NonNull AppCompatImageView ivBack, @NonNull RecyclerView rvCategory,
                            @NonNull RecyclerView rvDetail, @NonNull SwipeRefreshLayout swipeRefresh,
                            @NonNull LinearLayout llNetworkError) {
        this.root = root;
        this.errorNetworkLayout = errorNetworkLayout;
        this.ivBack = ivBack;
        this.rvCategory = rvCategory;
        this.rvDetail = rvDetail;
        this.swipeRefresh = swipeRefresh;
        // refreshLayout is not a separate view but an alias of swipeRefresh, so setting refreshing
        // through either field changes the same indicator.
        this.refreshLayout = swipeRefresh;
        this.llNetworkError = llNetworkError;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Returns the root argument, which the constructor keeps apart from swipeRefresh.
        return root;
    }
}
