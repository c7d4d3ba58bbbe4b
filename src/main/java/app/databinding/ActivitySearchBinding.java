/*
 * Wraps activity_search, resolving every child inside its constructor, which bind calls with the
 * root cast to LinearLayout. Several views are published under two field names each (searchBar and
 * searchView, flowLayout and historyContainer, rvSuggestions and recyclerView, flDelete and
 * historyEmptyView), so code using either name reaches the same object. The footer and the empty
 * state are exposed only as ViewBinding wrappers around their root views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.ai.king.browser.R;
import com.ai.king.browser.ui.base.widget.FlowLayout;
import com.ai.king.browser.ui.search.widget.SearchInputBar;

/**
 * View binding of activity_search: the search bar, URL-prefix chips, history chips with their
 * delete chip, the completions list, the private-mode footer and the empty state.
 */
public final class ActivitySearchBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final View rlBg;
    @NonNull
    public final View btnBack;
    @NonNull
    public final SearchInputBar searchBar;
    @NonNull
    public final RecyclerView rvPrefixes;
    @NonNull
    public final FlowLayout flowLayout;
    @NonNull
    public final FrameLayout flDelete;
    @NonNull
    public final View historyEmptyView;
    @NonNull
    public final RecyclerView rvSuggestions;
    @NonNull
    public final ViewBinding footer;
    @NonNull
    public final ViewBinding emptyState;

    // Other names the search screen's code uses for the same views.
    @NonNull
    public final SearchInputBar searchView;
    @NonNull
    public final FlowLayout historyContainer;
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Any missing id throws from require during construction, so a partly bound instance never
     * escapes.
     */
    private ActivitySearchBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.rlBg = require(rootView, R.id.rlBg);
        this.btnBack = require(rootView, R.id.btnBack);
        this.searchBar = (SearchInputBar) require(rootView, R.id.searchBar);
        this.rvPrefixes = (RecyclerView) require(rootView, R.id.rvPrefixes);
        this.flowLayout = (FlowLayout) require(rootView, R.id.flowLayout);
        this.flDelete = (FrameLayout) require(rootView, R.id.flDelete);
        // The view shown only when there is history: the delete chip after the history chips.
        this.historyEmptyView = flDelete;
        this.rvSuggestions = (RecyclerView) require(rootView, R.id.rvSuggestions);
        final View footerView = require(rootView, R.id.searchFooter);
        // A lambda is enough here because ViewBinding's single abstract method is getRoot. The
        // wrapper returns the captured searchFooter view and holds no references to its children.
        this.footer = () -> footerView;
        final View emptyView = require(rootView, R.id.searchEmptyState);
        // Same wrapper form for searchEmptyState, so callers reach that view only through
        // emptyState.getRoot().
        this.emptyState = () -> emptyView;
        this.searchView = searchBar;
        this.historyContainer = flowLayout;
        this.recyclerView = rvSuggestions;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached, then added only on request; attaching requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySearchBinding bind(@NonNull View rootView) {
        // The cast requires the layout's root to be a LinearLayout; any other root type fails with
        // a ClassCastException.
        return new ActivitySearchBinding((LinearLayout) rootView);
    }

    /**
     * Throws with the id's resource name instead of returning null.
     */
    private static View require(View rootView, int id) {
        View view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
