/*
 * Wraps one item_bookmark row: root LinearLayout, a RandomImageView start icon, the name, a
 * check-mark icon and a more icon. inflate passes a detached tree to bind, which looks up the four
 * children by id and builds the binding. The public constructor also lets a caller assemble a
 * binding from views it already holds.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import com.ai.king.browser.R;
import com.ai.king.browser.ui.bookmarkhistory.bookmark.RandomImageView;

/** View binding of item_bookmark: a bookmark or folder row (icon, name, selection mark, more button). */
public final class BookmarkRowBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RandomImageView ivStart;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final AppCompatImageView ivCb;

    @NonNull
    public final AppCompatImageView ivMore;

    /**
     * Public and unchecked: it stores whatever references it is given, with none of bind's
     * lookups.
     */
    public BookmarkRowBinding(@NonNull LinearLayout rootView, @NonNull RandomImageView ivStart, @NonNull TextView tvName, @NonNull AppCompatImageView ivCb, @NonNull AppCompatImageView ivMore) {
        this.rootView = rootView;
        this.ivStart = ivStart;
        this.tvName = tvName;
        this.ivCb = ivCb;
        this.ivMore = ivMore;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BookmarkRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BookmarkRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached, then added only on request; attaching requires a non-null parent.
        View root = inflater.inflate(R.layout.item_bookmark, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BookmarkRowBinding bind(@NonNull View rootView) {
        // The cast assumes iv_start is declared as a RandomImageView in item_bookmark; any other
        // view type fails here with a ClassCastException.
        RandomImageView ivStart = (RandomImageView) require(rootView, R.id.iv_start);
        TextView tvName = (TextView) require(rootView, R.id.tv_name);
        AppCompatImageView ivCb = (AppCompatImageView) require(rootView, R.id.iv_cb);
        AppCompatImageView ivMore = (AppCompatImageView) require(rootView, R.id.iv_more);
        return new BookmarkRowBinding((LinearLayout) rootView, ivStart, tvName, ivCb, ivMore);
    }

    /**
     * Throws with the id's resource name instead of returning null, so a missing child fails at
     * bind time.
     */
    private static View require(View rootView, int id) {
        View view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
