/*
 * Binds activity_download_list for the download list screen: bind looks up nine views by ID and
 * the constructor stores them. Several views are published under more than one name: the
 * ll_toolbar layout has three, the ll_title layout three, the rv_downloads list four and the
 * delete-all button two, so all these names reach the same objects. bind does all lookups first
 * and only then reports one missing ID.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.ai.king.browser.R;

/** View binding of activity_download_list: the title bar, the search bar and the list of downloads. */
public final class DownloadListBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText etSearch;

    @NonNull
    public final AppCompatImageView ivBack;

    /** Clears the search text. */
    @NonNull
    public final AppCompatImageView ivDelete;

    /** The title bar's edit (delete all) button. */
    @NonNull
    public final AppCompatImageView ivDeleteAll;

    /** The same view as ivDeleteAll, under the name the list code tints. */
    @NonNull
    public final AppCompatImageView ivEdit;

    @NonNull
    public final AppCompatImageView ivSearch;

    /** The search bar (hidden until search opens). */
    @NonNull
    public final LinearLayout searchLayout;

    @NonNull
    public final LinearLayout llSearch;

    @NonNull
    public final LinearLayout toolbarLayout;

    /** The title bar (hidden while searching). */
    @NonNull
    public final LinearLayout titleLayout;

    @NonNull
    public final LinearLayout llTitle;

    @NonNull
    public final LinearLayout bodyLayout;

    @NonNull
    public final RecyclerView rvDownloads;

    @NonNull
    public final RecyclerView rvDownload;

    @NonNull
    public final RecyclerView listView;

    /** The list of downloads, under the name the list refresh code uses. */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView tvCancel;

    /**
     * Public; it fans its ten arguments out to the fields without any null check.
     */
    public DownloadListBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearch,
            @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivDelete,
            @NonNull AppCompatImageView ivDeleteAll, @NonNull AppCompatImageView ivSearch,
            @NonNull LinearLayout searchLayout, @NonNull LinearLayout titleLayout,
            @NonNull RecyclerView rvDownloads, @NonNull TextView tvCancel) {
        this.rootView = rootView;
        this.etSearch = etSearch;
        this.ivBack = ivBack;
        this.ivDelete = ivDelete;
        this.ivDeleteAll = ivDeleteAll;
        // ivEdit is the same object as ivDeleteAll, so a tint set through either shows on the one
        // button.
        this.ivEdit = ivDeleteAll;
        this.ivSearch = ivSearch;
        this.searchLayout = searchLayout;
        // llSearch and toolbarLayout alias searchLayout, the ll_toolbar view found by bind.
        this.llSearch = searchLayout;
        this.toolbarLayout = searchLayout;
        this.titleLayout = titleLayout;
        // llTitle and bodyLayout alias titleLayout, the ll_title view.
        this.llTitle = titleLayout;
        this.bodyLayout = titleLayout;
        this.rvDownloads = rvDownloads;
        // rvDownload, listView and recyclerView all alias rvDownloads, so an adapter set through
        // any one of them is set on the single list.
        this.rvDownload = rvDownloads;
        this.listView = rvDownloads;
        this.recyclerView = rvDownloads;
        this.tvCancel = tvCancel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DownloadListBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the root stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DownloadListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached and added below; with attachToParent true the parent must be non-null.
        View root = inflater.inflate(R.layout.activity_download_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DownloadListBinding bind(@NonNull View rootView) {
        // id starts as et_search and the chain below overwrites it with the first missing view's
        // ID. It is only read when some view is missing.
        int id = R.id.et_search;
        // All nine lookups run before any check, so a missing view does not stop the later
        // lookups.
        EditText etSearch = rootView.findViewById(id);
        AppCompatImageView ivBack = rootView.findViewById(R.id.iv_back);
        AppCompatImageView ivDelete = rootView.findViewById(R.id.iv_delete);
        AppCompatImageView ivDeleteAll = rootView.findViewById(R.id.iv_delete_all);
        AppCompatImageView ivSearch = rootView.findViewById(R.id.iv_search);
        LinearLayout searchLayout = rootView.findViewById(R.id.ll_toolbar);
        LinearLayout titleLayout = rootView.findViewById(R.id.ll_title);
        RecyclerView rvDownloads = rootView.findViewById(R.id.rv_downloads);
        TextView tvCancel = rootView.findViewById(R.id.tv_cancel);
        // The else-if chain picks the first missing view in this fixed order. If iv_back and
        // tv_cancel are both absent, the message names only iv_back.
        if (etSearch == null) id = R.id.et_search;
        else if (ivBack == null) id = R.id.iv_back;
        else if (ivDelete == null) id = R.id.iv_delete;
        else if (ivDeleteAll == null) id = R.id.iv_delete_all;
        else if (ivSearch == null) id = R.id.iv_search;
        else if (searchLayout == null) id = R.id.ll_toolbar;
        else if (titleLayout == null) id = R.id.ll_title;
        else if (rvDownloads == null) id = R.id.rv_downloads;
        else if (tvCancel == null) id = R.id.tv_cancel;
        else {
            // Reached only when every lookup returned a view; the root must also be a
            // LinearLayout, or the cast throws.
            return new DownloadListBinding((LinearLayout) rootView, etSearch, ivBack, ivDelete, ivDeleteAll,
                    ivSearch, searchLayout, titleLayout, rvDownloads, tvCancel);
        }
        // Turns the chosen int ID into its full resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
