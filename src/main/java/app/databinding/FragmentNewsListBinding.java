package app.databinding;

import android.view.View;
import android.view.ViewStub;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/** Binding of fragment_news_list: the news list with its loading, empty and no-network parts. */
public final class FragmentNewsListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final FloatingActionButton fabScrollUp;
    /** The scroll-up button under the name the list observer reads. */
    @NonNull
    public final FloatingActionButton fabUp;
    @NonNull
    public final RecyclerView rvNews;
    /** The news list under the name the scroll dispatch reads. */
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ScrollView svLoading;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    /** The pull-to-refresh layout under the name the list observer reads. */
    @NonNull
    public final SwipeRefreshLayout srlNews;
    @NonNull
    public final ViewStub newsListEmptyStub;
    @NonNull
    public final ViewStub newsListNoNetworkStub;

    public FragmentNewsListBinding(@NonNull ConstraintLayout root, @NonNull FloatingActionButton fabScrollUp,
                                   @NonNull RecyclerView rvNews, @NonNull ScrollView svLoading,
                                   @NonNull SwipeRefreshLayout swipeRefresh, @NonNull ViewStub newsListEmptyStub,
                                   @NonNull ViewStub newsListNoNetworkStub) {
        this.root = root;
        this.fabScrollUp = fabScrollUp;
        this.fabUp = fabScrollUp;
        this.rvNews = rvNews;
        this.recyclerView = rvNews;
        this.svLoading = svLoading;
        this.swipeRefresh = swipeRefresh;
        this.srlNews = swipeRefresh;
        this.newsListEmptyStub = newsListEmptyStub;
        this.newsListNoNetworkStub = newsListNoNetworkStub;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
