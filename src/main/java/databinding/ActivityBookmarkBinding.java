/*
 * Holds typed references to the views of the bookmark and history screen so callers need not look
 * them up by ID. inflate builds activity_bookmark and passes its root to bind, which finds each
 * required child, casts it to its expected type and hands them all to the constructor. The
 * constructor stores every view once under its own field and stores four of them a second time
 * under alias fields. A missing child stops bind with an exception, so a binding built by bind has
 * every field set.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.ai.king.browser.R;

/** View binding of activity_bookmark: the bookmark and history screen, its tab bar, edit bars and pages. */
public final class ActivityBookmarkBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ConstraintLayout clTitleBar;

    @NonNull
    public final AppCompatImageView ivTitleBack;

    @NonNull
    public final TextView tvBookmark;

    @NonNull
    public final TextView tvHistory;

    @NonNull
    public final AppCompatImageView ivAdd;

    @NonNull
    public final AppCompatImageView ivDelete;

    @NonNull
    public final ConstraintLayout clEdtTitle;

    @NonNull
    public final TextView tvEdtCancel;

    @NonNull
    public final ViewPager2 viewPager;

    @NonNull
    public final ConstraintLayout clEdtBom;

    @NonNull
    public final TextView tvMove;

    @NonNull
    public final TextView tvDelete;

    /** The same view as viewPager, under the name other callers read. */
    @NonNull
    public final ViewPager2 pager;

    /** The same view as tvBookmark, under the name other callers read. */
    @NonNull
    public final TextView tabBookmark;

    /** The same view as tvHistory, under the name other callers read. */
    @NonNull
    public final TextView tabHistory;

    /** The same view as ivAdd, under the name other callers read. */
    @NonNull
    public final AppCompatImageView rootActionView;

    /**
     * Public, so a caller may also build the binding from views it found itself. Arguments are
     * positional and several share a type: five TextViews, three AppCompatImageViews and three
     * ConstraintLayouts. A swapped pair still compiles and puts the wrong view in a field.
     */
    public ActivityBookmarkBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clTitleBar, @NonNull AppCompatImageView ivTitleBack, @NonNull TextView tvBookmark, @NonNull TextView tvHistory, @NonNull AppCompatImageView ivAdd, @NonNull AppCompatImageView ivDelete, @NonNull ConstraintLayout clEdtTitle, @NonNull TextView tvEdtCancel, @NonNull ViewPager2 viewPager, @NonNull ConstraintLayout clEdtBom, @NonNull TextView tvMove, @NonNull TextView tvDelete) {
        this.rootView = rootView;
        this.clTitleBar = clTitleBar;
        this.ivTitleBack = ivTitleBack;
        this.tvBookmark = tvBookmark;
        this.tvHistory = tvHistory;
        this.ivAdd = ivAdd;
        this.ivDelete = ivDelete;
        this.clEdtTitle = clEdtTitle;
        this.tvEdtCancel = tvEdtCancel;
        this.viewPager = viewPager;
        this.clEdtBom = clEdtBom;
        this.tvMove = tvMove;
        this.tvDelete = tvDelete;
        // Each alias takes the same argument as its primary field, so pager is viewPager,
        // tabBookmark is tvBookmark, tabHistory is tvHistory and rootActionView is ivAdd; a
        // listener or state set through either name acts on one view.
        this.pager = viewPager;
        this.tabBookmark = tvBookmark;
        this.tabHistory = tvHistory;
        this.rootActionView = ivAdd;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the outer LinearLayout; the child views are reached through the fields.
        return rootView;
    }

    @NonNull
    public static ActivityBookmarkBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the root gets no layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBookmarkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against parent but never attaches here, because inflating with attachment
        // returns parent instead of the new root; parent, when given, only supplies the root's
        // layout params, and bind always receives the inflated root.
        View root = inflater.inflate(R.layout.activity_bookmark, parent, false);
        // A true attachToParent needs a non-null parent; with null, addView is called on null and
        // throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBookmarkBinding bind(@NonNull View rootView) {
        // Lookups run in this order and the first missing ID throws, so later views are never
        // looked up; a view of another class under an ID fails its cast with ClassCastException.
        ConstraintLayout clTitleBar = (ConstraintLayout) require(rootView, R.id.cl_title_bar);
        AppCompatImageView ivTitleBack = (AppCompatImageView) require(rootView, R.id.iv_title_back);
        TextView tvBookmark = (TextView) require(rootView, R.id.tv_bookmark);
        TextView tvHistory = (TextView) require(rootView, R.id.tv_history);
        AppCompatImageView ivAdd = (AppCompatImageView) require(rootView, R.id.iv_add);
        AppCompatImageView ivDelete = (AppCompatImageView) require(rootView, R.id.iv_delete);
        ConstraintLayout clEdtTitle = (ConstraintLayout) require(rootView, R.id.cl_edt_title);
        TextView tvEdtCancel = (TextView) require(rootView, R.id.tv_edt_cancel);
        ViewPager2 viewPager = (ViewPager2) require(rootView, R.id.view_pager);
        ConstraintLayout clEdtBom = (ConstraintLayout) require(rootView, R.id.cl_edt_bom);
        TextView tvMove = (TextView) require(rootView, R.id.tv_move);
        TextView tvDelete = (TextView) require(rootView, R.id.tv_delete);
        // The root itself must be a LinearLayout, matching the type getRoot returns.
        return new ActivityBookmarkBinding((LinearLayout) rootView, clTitleBar, ivTitleBack, tvBookmark, tvHistory, ivAdd, ivDelete, clEdtTitle, tvEdtCancel, viewPager, clEdtBom, tvMove, tvDelete);
    }

    /**
     * findViewById searches rootView and all its descendants, including rootView itself. A null
     * result becomes a NullPointerException carrying the ID's full resource name, so the fault
     * shows at bind time instead of at first use.
     */
    private static View require(View rootView, int id) {
        View view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
