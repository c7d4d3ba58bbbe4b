/*
 * Keeps the bookmark search screen's views, passed in already found, and exposes the root with its
 * ConstraintLayout type. Two distinct empty-state containers are held next to the list:
 * clBookmarkEmpty and clSearchEmpty. Showing the right state means toggling these fields, because
 * the binding itself holds no state and does no lookup.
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

/** View binding of fragment_bookmark_search: the bookmark tab's search bar, empty states and list. */
public final class SearchBarBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnSearch;

    @NonNull
    public final ConstraintLayout clBookmarkEmpty;

    @NonNull
    public final ConstraintLayout clSearch;

    @NonNull
    public final ConstraintLayout clSearchEmpty;

    @NonNull
    public final AppCompatEditText etSearch;

    @NonNull
    public final AppCompatImageView ivDelete;

    @NonNull
    public final RecyclerView recyclerview;

    @NonNull
    public final TextView tvCancel;

    /**
     * Stores each argument in the matching field without lookup or check. The four
     * ConstraintLayout parameters share a type, so swapping their order would compile and bind the
     * wrong views.
     */
    public SearchBarBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSearch,
                            @NonNull ConstraintLayout clBookmarkEmpty, @NonNull ConstraintLayout clSearch,
                            @NonNull ConstraintLayout clSearchEmpty, @NonNull AppCompatEditText etSearch,
                            @NonNull AppCompatImageView ivDelete, @NonNull RecyclerView recyclerview,
                            @NonNull TextView tvCancel) {
        this.rootView = rootView;
        this.btnSearch = btnSearch;
        this.clBookmarkEmpty = clBookmarkEmpty;
        this.clSearch = clSearch;
        this.clSearchEmpty = clSearchEmpty;
        this.etSearch = etSearch;
        this.ivDelete = ivDelete;
        this.recyclerview = recyclerview;
        this.tvCancel = tvCancel;
    }

    /**
     * Narrows the ViewBinding return type from View to ConstraintLayout, so callers can use layout
     * methods without a cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
