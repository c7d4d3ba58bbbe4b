/*
 * Binds the long-press menu layout to typed fields. inflate builds the dialog_image_menu view
 * tree. bind looks up the image, the twelve RelativeLayout action rows, the no-image switch, the
 * link text and the bottom view, then passes them all to the constructor. The constructor only
 * stores what it is given, so it can also be called directly with views obtained elsewhere. Each
 * lookup in bind goes through require, so a missing id stops binding with a NullPointerException
 * that names it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import com.ai.king.browser.R;
import com.google.android.material.imageview.ShapeableImageView;

/** View binding of dialog_image_menu: the long-press menu of a link or an image. */
public final class ImageMenuBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * Filled by bind from the view with id iv_icon.
     */
    @NonNull
    public final ShapeableImageView ivImage;

    @NonNull
    public final RelativeLayout llCopyLink;

    @NonNull
    public final RelativeLayout llCopyText;

    @NonNull
    public final RelativeLayout llFindInPage;

    @NonNull
    public final RelativeLayout llImgDownload;

    @NonNull
    public final RelativeLayout llImgLink;

    @NonNull
    public final RelativeLayout llImgNewTab;

    @NonNull
    public final RelativeLayout llImgShare;

    @NonNull
    public final RelativeLayout llLinkDownload;

    @NonNull
    public final RelativeLayout llLinkNewTab;

    @NonNull
    public final RelativeLayout llNoImg;

    @NonNull
    public final RelativeLayout llOpenNotrace;

    @NonNull
    public final RelativeLayout llShareLink;

    @NonNull
    public final SwitchCompat switchNoImg;

    /**
     * Filled by bind from the view with id tv_title.
     */
    @NonNull
    public final TextView tvLink;

    @NonNull
    public final View vBottom;

    /**
     * Stores each argument unchanged. No argument is checked here, so a direct caller is
     * responsible for passing the right views.
     */
    public ImageMenuBinding(@NonNull LinearLayout rootView, @NonNull ShapeableImageView ivImage, @NonNull RelativeLayout llCopyLink, @NonNull RelativeLayout llCopyText, @NonNull RelativeLayout llFindInPage, @NonNull RelativeLayout llImgDownload, @NonNull RelativeLayout llImgLink, @NonNull RelativeLayout llImgNewTab, @NonNull RelativeLayout llImgShare, @NonNull RelativeLayout llLinkDownload, @NonNull RelativeLayout llLinkNewTab, @NonNull RelativeLayout llNoImg, @NonNull RelativeLayout llOpenNotrace, @NonNull RelativeLayout llShareLink, @NonNull SwitchCompat switchNoImg, @NonNull TextView tvLink, @NonNull View vBottom) {
        this.rootView = rootView;
        this.ivImage = ivImage;
        this.llCopyLink = llCopyLink;
        this.llCopyText = llCopyText;
        this.llFindInPage = llFindInPage;
        this.llImgDownload = llImgDownload;
        this.llImgLink = llImgLink;
        this.llImgNewTab = llImgNewTab;
        this.llImgShare = llImgShare;
        this.llLinkDownload = llLinkDownload;
        this.llLinkNewTab = llLinkNewTab;
        this.llNoImg = llNoImg;
        this.llOpenNotrace = llOpenNotrace;
        this.llShareLink = llShareLink;
        this.switchNoImg = switchNoImg;
        this.tvLink = tvLink;
        this.vBottom = vBottom;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageMenuBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImageMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params during inflation. The root is added to parent
        // afterwards, and only when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_image_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind starts from the freshly inflated root, so the lookups search only this menu's own
        // tree.
        return bind(root);
    }

    @NonNull
    public static ImageMenuBinding bind(@NonNull View rootView) {
        // Lookups run in a fixed order and stop at the first missing id, so the exception names
        // only that one, even when several ids are absent.
        ShapeableImageView ivImage = (ShapeableImageView) require(rootView, R.id.iv_icon);
        RelativeLayout llCopyLink = (RelativeLayout) require(rootView, R.id.ll_copy_link);
        RelativeLayout llCopyText = (RelativeLayout) require(rootView, R.id.ll_copy_text);
        RelativeLayout llFindInPage = (RelativeLayout) require(rootView, R.id.ll_find_in_page);
        RelativeLayout llImgDownload = (RelativeLayout) require(rootView, R.id.ll_img_download);
        RelativeLayout llImgLink = (RelativeLayout) require(rootView, R.id.ll_img_link);
        RelativeLayout llImgNewTab = (RelativeLayout) require(rootView, R.id.ll_img_new_tab);
        RelativeLayout llImgShare = (RelativeLayout) require(rootView, R.id.ll_img_share);
        RelativeLayout llLinkDownload = (RelativeLayout) require(rootView, R.id.ll_link_download);
        RelativeLayout llLinkNewTab = (RelativeLayout) require(rootView, R.id.ll_link_new_tab);
        RelativeLayout llNoImg = (RelativeLayout) require(rootView, R.id.ll_no_img);
        RelativeLayout llOpenNotrace = (RelativeLayout) require(rootView, R.id.ll_open_notrace);
        RelativeLayout llShareLink = (RelativeLayout) require(rootView, R.id.ll_share_link);
        SwitchCompat switchNoImg = (SwitchCompat) require(rootView, R.id.switch_no_img);
        TextView tvLink = (TextView) require(rootView, R.id.tv_title);
        View vBottom = (View) require(rootView, R.id.v_bottom);
        // The root must itself be a LinearLayout; otherwise this cast throws a ClassCastException
        // after all the child lookups have succeeded.
        return new ImageMenuBinding((LinearLayout) rootView, ivImage, llCopyLink, llCopyText, llFindInPage, llImgDownload, llImgLink, llImgNewTab, llImgShare, llLinkDownload, llLinkNewTab, llNoImg, llOpenNotrace, llShareLink, switchNoImg, tvLink, vBottom);
    }

    private static View require(View rootView, int id) {
        // Returns the found child typed as View; each caller casts it to the field's type, so a
        // view of the wrong class surfaces there as a ClassCastException.
        View view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
