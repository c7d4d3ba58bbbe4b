/*
 * Holds the views of the add/edit bookmark layout so the screen reads them without repeated
 * lookups. inflate builds the layout and hands its root to bind. bind finds each child by id,
 * throws NullPointerException naming the first missing id, and passes them all to the constructor.
 * cbNavigation is a second reference to ivStart.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import com.ai.king.browser.R;

/** View binding of activity_bookmark_create: the add/edit bookmark screen (name, address, folder, quick-link toggle, save). */
public final class ActivityBookmarkCreateBinding implements ViewBinding {

    /**
     * The layout's root, returned by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView ivTitleBack;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvHint;

    @NonNull
    public final AppCompatEditText edtName;

    @NonNull
    public final TextView tvUrl;

    @NonNull
    public final AppCompatEditText edtUrl;

    @NonNull
    public final TextView tvType;

    @NonNull
    public final LinearLayout llFolder;

    @NonNull
    public final TextView tvFolder;

    @NonNull
    public final AppCompatImageView ivArrow;

    @NonNull
    public final LinearLayout llAddNavigation;

    @NonNull
    public final AppCompatImageView ivStart;

    @NonNull
    public final TextView btnSave;

    /** The same view as ivStart, under the name other callers read. */
    @NonNull
    public final AppCompatImageView cbNavigation;

    /**
     * Can also be called directly with views built by hand; no lookup or check happens here.
     */
    public ActivityBookmarkCreateBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivTitleBack, @NonNull TextView tvTitle, @NonNull TextView tvHint, @NonNull AppCompatEditText edtName, @NonNull TextView tvUrl, @NonNull AppCompatEditText edtUrl, @NonNull TextView tvType, @NonNull LinearLayout llFolder, @NonNull TextView tvFolder, @NonNull AppCompatImageView ivArrow, @NonNull LinearLayout llAddNavigation, @NonNull AppCompatImageView ivStart, @NonNull TextView btnSave) {
        this.rootView = rootView;
        this.ivTitleBack = ivTitleBack;
        this.tvTitle = tvTitle;
        this.tvHint = tvHint;
        this.edtName = edtName;
        this.tvUrl = tvUrl;
        this.edtUrl = edtUrl;
        this.tvType = tvType;
        this.llFolder = llFolder;
        this.tvFolder = tvFolder;
        this.ivArrow = ivArrow;
        this.llAddNavigation = llAddNavigation;
        this.ivStart = ivStart;
        this.btnSave = btnSave;
        // The alias holds the same object as ivStart, so a change made through either name shows
        // in both.
        this.cbNavigation = ivStart;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBookmarkCreateBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is inflated without a parent, so LayoutInflater drops the
        // root's layout_ attributes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBookmarkCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false and then added by addView, so the returned view stays
        // the layout's root and not the parent. attachToParent true with a null parent fails at
        // addView.
        View root = inflater.inflate(R.layout.activity_bookmark_create, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBookmarkCreateBinding bind(@NonNull View rootView) {
        // Lookups run in this order and the first missing id throws. A view of another type throws
        // ClassCastException at its cast.
        AppCompatImageView ivTitleBack = (AppCompatImageView) require(rootView, R.id.iv_title_back);
        TextView tvTitle = (TextView) require(rootView, R.id.tv_title);
        TextView tvHint = (TextView) require(rootView, R.id.tv_hint);
        AppCompatEditText edtName = (AppCompatEditText) require(rootView, R.id.edt_name);
        TextView tvUrl = (TextView) require(rootView, R.id.tv_url);
        AppCompatEditText edtUrl = (AppCompatEditText) require(rootView, R.id.edt_url);
        TextView tvType = (TextView) require(rootView, R.id.tv_type);
        LinearLayout llFolder = (LinearLayout) require(rootView, R.id.ll_folder);
        TextView tvFolder = (TextView) require(rootView, R.id.tv_folder);
        AppCompatImageView ivArrow = (AppCompatImageView) require(rootView, R.id.iv_arrow);
        LinearLayout llAddNavigation = (LinearLayout) require(rootView, R.id.ll_add_navigation);
        AppCompatImageView ivStart = (AppCompatImageView) require(rootView, R.id.iv_start);
        TextView btnSave = (TextView) require(rootView, R.id.btn_save);
        // The root must itself be a LinearLayout, or this cast throws.
        return new ActivityBookmarkCreateBinding((LinearLayout) rootView, ivTitleBack, tvTitle, tvHint, edtName, tvUrl, edtUrl, tvType, llFolder, tvFolder, ivArrow, llAddNavigation, ivStart, btnSave);
    }

    /**
     * findViewById checks rootView and all its descendants. getResourceName gives the full
     * "package:id/name" text for the message.
     */
    private static View require(View rootView, int id) {
        View view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
