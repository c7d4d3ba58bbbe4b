/*
 * Wraps page_search, the find-in-page bar: a RelativeLayout root with the query field, a match
 * count text and previous, next and close icons. inflate inflates detached and delegates to bind,
 * which requires five child views and uses the root itself as the bar. Missing children throw a
 * NullPointerException naming the id. A root that is not a RelativeLayout throws
 * ClassCastException.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.ai.king.browser.R;

/** View binding of page_search: the web page's find bar with its query, match count and previous, next and close buttons. */
public final class PageSearchBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout rlPageSearch;

    @NonNull
    public final EditText edtContent;

    /** The same query field as edtContent, under the name the web tab reads. */
    @NonNull
    public final EditText searchInput;

    @NonNull
    public final TextView tvCount;

    @NonNull
    public final ImageView ivLast;

    @NonNull
    public final ImageView ivNext;

    @NonNull
    public final ImageView ivClose;

    /**
     * edtContent is stored twice, as edtContent and searchInput, so both names refer to one
     * EditText.
     */
    private PageSearchBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rlPageSearch, @NonNull EditText edtContent, @NonNull TextView tvCount, @NonNull ImageView ivLast, @NonNull ImageView ivNext, @NonNull ImageView ivClose) {
        this.rootView = rootView;
        this.rlPageSearch = rlPageSearch;
        this.edtContent = edtContent;
        this.searchInput = edtContent;
        this.tvCount = tvCount;
        this.ivLast = ivLast;
        this.ivNext = ivNext;
        this.ivClose = ivClose;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PageSearchBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root's layout params come from the layout alone and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PageSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.page_search, parent, false);
        // addView here needs parent to be non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PageSearchBinding bind(@NonNull View rootView) {
        // The bar is the root view, not a child, so rlPageSearch and rootView refer to the same
        // RelativeLayout and no lookup is needed for it.
        RelativeLayout rlPageSearch = (RelativeLayout) rootView;
        EditText edtContent = (EditText) require(rootView, R.id.edtContent);
        TextView tvCount = (TextView) require(rootView, R.id.tvCount);
        ImageView ivLast = (ImageView) require(rootView, R.id.ivLast);
        ImageView ivNext = (ImageView) require(rootView, R.id.ivNext);
        ImageView ivClose = (ImageView) require(rootView, R.id.ivClose);
        return new PageSearchBinding((RelativeLayout) rootView, rlPageSearch, edtContent, tvCount, ivLast, ivNext, ivClose);
    }

    /**
     * Uses the same subtree search as the other bindings. The message names the missing id's
     * resource, e.g. R.id.ivNext.
     */
    private static View require(View rootView, int id) {
        View view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
