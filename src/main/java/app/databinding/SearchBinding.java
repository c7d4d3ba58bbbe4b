/*
 * Keeps the history search screen's views. Most are passed in already found, but the no-results
 * container is looked up in the root while the binding is built. The search field is exposed under
 * two names that point at one EditText, so text or listeners set through either name are seen
 * through the other.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** View binding of search: the history tab's search bar, empty state and list. */
public final class SearchBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnSearch;

    @NonNull
    public final ConstraintLayout clHistoryEmpty;

    @NonNull
    public final ConstraintLayout clSearch;

    @NonNull
    public final ConstraintLayout clSearchBar;

    @NonNull
    public final AppCompatEditText etSearch;

    /** The same search field as etSearch, under the name the history helpers read. */
    @NonNull
    public final AppCompatEditText edtSearch;

    /** The no-results view of a history search (looked up from the root, not passed in). */
    @NonNull
    public final ConstraintLayout clSearchEmpty;

    @NonNull
    public final AppCompatImageView ivDelete;

    @NonNull
    public final RecyclerView recyclerview;

    @NonNull
    public final TextView tvCancel;

    /**
     * clSearchEmpty has no parameter, so the root passed here must already contain the
     * cl_search_empty view when this constructor runs.
     */
    public SearchBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSearch,
                            @NonNull ConstraintLayout clHistoryEmpty, @NonNull ConstraintLayout clSearch,
                            @NonNull ConstraintLayout clSearchBar, @NonNull AppCompatEditText etSearch,
                            @NonNull AppCompatImageView ivDelete, @NonNull RecyclerView recyclerview,
                            @NonNull TextView tvCancel) {
        this.rootView = rootView;
        this.btnSearch = btnSearch;
        this.clHistoryEmpty = clHistoryEmpty;
        this.clSearch = clSearch;
        this.clSearchBar = clSearchBar;
        this.etSearch = etSearch;
        // edtSearch aliases etSearch rather than holding a second widget, so both names always
        // read the same field.
        this.edtSearch = etSearch;
        this.ivDelete = ivDelete;
        // findViewById searches the whole tree under rootView, so this view may sit at any depth.
        // Unlike the other fields, its reference comes from the layout rather than from the
        // caller.
        this.clSearchEmpty = rootView.findViewById(com.ai.king.browser.R.id.cl_search_empty);
        this.recyclerview = recyclerview;
        this.tvCancel = tvCancel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the ConstraintLayout type, so callers need no cast.
        return rootView;
    }
}
