/*
 * Holds typed references to one file category screen: the back button, the title, the file list
 * inside its refresh layout, and the empty-state group with its image and text. It has no inflate
 * or bind of its own; a caller finds the views and passes them to the constructor, which only
 * stores them.
 */
package databinding;

import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of activity_file_category, one category's files: title bar, the file list in its
 * refresh layout, and the empty state.
 */
public final class ActivityFileCategoryBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final AppCompatImageView ivBack;
    @NonNull
    public final AppCompatImageView ivEmpty;
    @NonNull
    public final LinearLayout llEmpty;
    @NonNull
    public final RecyclerView rvFiles;
    /** The file list, under the name the delete observer reads. */
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final TextView tvEmpty;
    @NonNull
    public final TextView tvTitle;

    /**
     * Arguments are positional; ivBack and ivEmpty share a type, as do tvEmpty and tvTitle, so
     * swapping either pair compiles and binds the wrong view.
     */
    public ActivityFileCategoryBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivBack,
            @NonNull AppCompatImageView ivEmpty, @NonNull LinearLayout llEmpty, @NonNull RecyclerView rvFiles,
            @NonNull SwipeRefreshLayout refreshLayout, @NonNull TextView tvEmpty, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivEmpty = ivEmpty;
        this.llEmpty = llEmpty;
        this.rvFiles = rvFiles;
        // Assigned the same rvFiles argument, so both fields point at one list and an adapter set
        // through either name is seen through the other.
        this.recyclerView = rvFiles;
        this.refreshLayout = refreshLayout;
        this.tvEmpty = tvEmpty;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
