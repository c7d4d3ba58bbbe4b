/*
 * Holds the search bar's views for callers that look them up themselves and pass them to the
 * public constructor; there is no inflate or bind here. Three views are each stored under two
 * field names. Code written against either name reaches the same view, and a listener or text set
 * through one shows through the other.
 */
package databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

/** View binding of view_search_input_bar: the search field, its icons, engine picker and action text. */
public final class SearchInputBarBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final EditText etSearch;
    /** The same field as {@link #etSearch}. */
    @NonNull
    public final EditText etInput;
    @NonNull
    public final AppCompatImageView ivDelete;
    /** The same icon as {@link #ivDelete}. */
    @NonNull
    public final AppCompatImageView ivClear;
    @NonNull
    public final AppCompatImageView ivFocus;
    @NonNull
    public final AppCompatImageView ivPrivate;
    @NonNull
    public final AppCompatImageView ivEngine;
    /** The same icon as {@link #ivEngine}. */
    @NonNull
    public final AppCompatImageView ivSearchEngine;
    @NonNull
    public final RelativeLayout llBg;
    @NonNull
    public final LinearLayout llSearchEngine;
    @NonNull
    public final TextView tvAction;
    @NonNull
    public final TextView tvHint;

    /**
     * Ten views fill thirteen fields, because etSearch, ivDelete and ivEngine are each assigned to
     * two of them. The root and llBg share the RelativeLayout type, so swapping them would compile
     * and bind the wrong views.
     */
    public SearchInputBarBinding(@NonNull RelativeLayout rootView, @NonNull EditText etSearch, @NonNull AppCompatImageView ivDelete,
            @NonNull AppCompatImageView ivFocus, @NonNull AppCompatImageView ivPrivate, @NonNull AppCompatImageView ivEngine,
            @NonNull RelativeLayout llBg, @NonNull LinearLayout llSearchEngine, @NonNull TextView tvAction, @NonNull TextView tvHint) {
        this.rootView = rootView;
        this.etSearch = etSearch;
        this.etInput = etSearch;
        this.ivDelete = ivDelete;
        this.ivClear = ivDelete;
        this.ivFocus = ivFocus;
        this.ivPrivate = ivPrivate;
        this.ivEngine = ivEngine;
        this.ivSearchEngine = ivEngine;
        this.llBg = llBg;
        this.llSearchEngine = llSearchEngine;
        this.tvAction = tvAction;
        this.tvHint = tvHint;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
