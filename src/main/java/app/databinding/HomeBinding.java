/*
 * Wraps the inflated home layout in typed references. inflate turns the layout resource into a
 * view tree, bind finds each required child by id, and the private constructor stores them and
 * looks up the three weather chip children itself. Several fields are second names for one view:
 * scrollLayout and scrollContainer, rlWeather and infoCard, rvNavigation and recyclerView, and
 * searchBar and searchBox each refer to the same widget. Every lookup goes through require, so a
 * layout that lacks any listed id fails while binding, with a NullPointerException naming that id,
 * not later at first use.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.ai.king.browser.R;
import com.ai.king.browser.ui.search.widget.SearchInputBar;
import com.ai.king.browser.ui.web.widget.StickeyNestedScrollLayout;

/** View binding of home: the web tab's start page with weather, search bars, shortcuts, ad image and site grid. */
public final class HomeBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final StickeyNestedScrollLayout scrollLayout;

    /** The same scroll layout as scrollLayout, under the name the web tab reads. */
    @NonNull
    public final StickeyNestedScrollLayout scrollContainer;

    @NonNull
    public final RelativeLayout rlWeather;

    @NonNull
    public final SearchInputBar searchBar;

    @NonNull
    public final ConstraintLayout clItem0;

    @NonNull
    public final ConstraintLayout clItem1;

    @NonNull
    public final TextView tvTrashSize;

    @NonNull
    public final TextView tvTrashHint;

    @NonNull
    public final ConstraintLayout clItem2;

    @NonNull
    public final TextView tvMemoryUsage;

    @NonNull
    public final ConstraintLayout clItem3;

    @NonNull
    public final ImageView ivAd;

    @NonNull
    public final RecyclerView rvNavigation;

    @NonNull
    public final SearchInputBar topSearchBar;

    /** The weather chip: the same view as {@link #rlWeather}, with its icon and two lines of text. */
    @NonNull
    public final RelativeLayout infoCard;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;

    /** Other names the Home page's code uses for the same views. */
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SearchInputBar searchBox;

    /**
     * Only bind calls this. The weather icon and its two texts are looked up here, not in bind,
     * but still through require. A home layout without ivWeatherIcon, tvWeatherTitle or
     * tvWeatherSubtitle therefore makes bind throw only after all thirteen of its own lookups have
     * succeeded.
     */
    private HomeBinding(@NonNull FrameLayout rootView, @NonNull StickeyNestedScrollLayout scrollLayout, @NonNull RelativeLayout rlWeather, @NonNull SearchInputBar searchBar, @NonNull ConstraintLayout clItem0, @NonNull ConstraintLayout clItem1, @NonNull TextView tvTrashSize, @NonNull TextView tvTrashHint, @NonNull ConstraintLayout clItem2, @NonNull TextView tvMemoryUsage, @NonNull ConstraintLayout clItem3, @NonNull ImageView ivAd, @NonNull RecyclerView rvNavigation, @NonNull SearchInputBar topSearchBar) {
        this.rootView = rootView;
        this.scrollLayout = scrollLayout;
        this.scrollContainer = scrollLayout;
        this.rlWeather = rlWeather;
        this.searchBar = searchBar;
        this.clItem0 = clItem0;
        this.clItem1 = clItem1;
        this.tvTrashSize = tvTrashSize;
        this.tvTrashHint = tvTrashHint;
        this.clItem2 = clItem2;
        this.tvMemoryUsage = tvMemoryUsage;
        this.clItem3 = clItem3;
        this.ivAd = ivAd;
        this.rvNavigation = rvNavigation;
        this.topSearchBar = topSearchBar;
        this.infoCard = rlWeather;
        // These views are searched from the root, not from rlWeather, so their ids are found
        // anywhere in the home layout's tree.
        this.iconView = (ImageView) require(rootView, R.id.ivWeatherIcon);
        this.titleText = (TextView) require(rootView, R.id.tvWeatherTitle);
        this.subtitleText = (TextView) require(rootView, R.id.tvWeatherSubtitle);
        this.recyclerView = rvNavigation;
        this.searchBox = searchBar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params for the
        // parent's type while the view stays detached. It is added to parent only on the next
        // step, and only when attachToParent asks for it.
        View root = inflater.inflate(R.layout.home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeBinding bind(@NonNull View rootView) {
        StickeyNestedScrollLayout scrollLayout = (StickeyNestedScrollLayout) require(rootView, R.id.scrollLayout);
        RelativeLayout rlWeather = (RelativeLayout) require(rootView, R.id.rlWeather);
        SearchInputBar searchBar = (SearchInputBar) require(rootView, R.id.searchBar);
        ConstraintLayout clItem0 = (ConstraintLayout) require(rootView, R.id.clItem0);
        ConstraintLayout clItem1 = (ConstraintLayout) require(rootView, R.id.clItem1);
        TextView tvTrashSize = (TextView) require(rootView, R.id.tvTrashSize);
        TextView tvTrashHint = (TextView) require(rootView, R.id.tvTrashHint);
        ConstraintLayout clItem2 = (ConstraintLayout) require(rootView, R.id.clItem2);
        TextView tvMemoryUsage = (TextView) require(rootView, R.id.tvMemoryUsage);
        ConstraintLayout clItem3 = (ConstraintLayout) require(rootView, R.id.clItem3);
        ImageView ivAd = (ImageView) require(rootView, R.id.ivAd);
        RecyclerView rvNavigation = (RecyclerView) require(rootView, R.id.rvNavigation);
        SearchInputBar topSearchBar = (SearchInputBar) require(rootView, R.id.topSearchBar);
        // The cast fails with a ClassCastException if the layout's top view is not a FrameLayout.
        return new HomeBinding((FrameLayout) rootView, scrollLayout, rlWeather, searchBar, clItem0, clItem1, tvTrashSize, tvTrashHint, clItem2, tvMemoryUsage, clItem3, ivAd, rvNavigation, topSearchBar);
    }

    private static View require(View rootView, int id) {
        // findViewById searches the whole subtree under rootView, so each id must be unique there
        // for the right view to be returned.
        View view = rootView.findViewById(id);
        if (view == null) {
            // getResourceName turns the int id into its package:type/name form, so the message
            // shows which view the layout lacks.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
