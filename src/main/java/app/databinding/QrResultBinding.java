/*
 * Wraps activity_qr_result, the QR scan result page. It holds a back icon, a result icon, three
 * content lines, a scan time, a RecyclerView of actions and a RelativeLayout for the native ad.
 * inflate builds the layout detached, optionally attaches it, then calls bind. bind checks the
 * eight views one by one in a fixed order and throws on the first missing one. The v_native
 * divider is not part of this check; it is looked up on demand through getVNative.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.ai.king.browser.R;
import util.ViewUtils;

/** Binding of the QR scan result page: back, the result's icon and text lines, the scan time, the action grid and the native ad slot. */
public final class QrResultBinding implements ViewBinding {
    @NonNull
    public final View root;
    @NonNull
    public final AppCompatImageView ivTitleBack;
    @NonNull
    public final AppCompatImageView ivIcon;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvContent1;
    @NonNull
    public final TextView tvContent2;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final RecyclerView rvActions;
    @NonNull
    public final RelativeLayout rlNative;

    /** The divider over the native ad frame, shown with the ad. */
    @NonNull
    public View getVNative() {
        // Runs a new search of root's subtree on each call instead of reading a stored field, so
        // it returns whatever view currently has the v_native id under root.
        return root.findViewById(R.id.v_native);
    }

    /**
     * Private, and bind is its only caller here, so every field has passed its null check.
     */
    private QrResultBinding(@NonNull View root, @NonNull AppCompatImageView ivTitleBack, @NonNull AppCompatImageView ivIcon, @NonNull TextView tvContent, @NonNull TextView tvContent1, @NonNull TextView tvContent2, @NonNull TextView tvTime, @NonNull RecyclerView rvActions, @NonNull RelativeLayout rlNative) {
        this.root = root;
        this.ivTitleBack = ivTitleBack;
        this.ivIcon = ivIcon;
        this.tvContent = tvContent;
        this.tvContent1 = tvContent1;
        this.tvContent2 = tvContent2;
        this.tvTime = tvTime;
        this.rvActions = rvActions;
        this.rlNative = rlNative;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    @NonNull
    public static QrResultBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attachment, so the root gets only the layout's own params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QrResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the layout root, which bind needs. The parent,
        // if given, only shapes layout params until addView attaches the view.
        View view = inflater.inflate(R.layout.activity_qr_result, parent, false);
        if (attachToParent && parent != null) parent.addView(view);
        return bind(view);
    }

    @NonNull
    public static QrResultBinding bind(@NonNull View view) {
        // Each lookup goes through ViewUtils.findChildViewById with the id first and the parent
        // view second. A null result is treated as a missing view and stops binding.
        AppCompatImageView ivTitleBack = (AppCompatImageView) ViewUtils.findChildViewById(R.id.iv_title_back, view);
        if (ivTitleBack == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.iv_title_back));
        }
        AppCompatImageView ivIcon = (AppCompatImageView) ViewUtils.findChildViewById(R.id.iv_icon, view);
        if (ivIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.iv_icon));
        }
        TextView tvContent = (TextView) ViewUtils.findChildViewById(R.id.tv_content, view);
        if (tvContent == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.tv_content));
        }
        TextView tvContent1 = (TextView) ViewUtils.findChildViewById(R.id.tv_content1, view);
        if (tvContent1 == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.tv_content1));
        }
        TextView tvContent2 = (TextView) ViewUtils.findChildViewById(R.id.tv_content2, view);
        if (tvContent2 == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.tv_content2));
        }
        TextView tvTime = (TextView) ViewUtils.findChildViewById(R.id.tv_time, view);
        if (tvTime == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.tv_time));
        }
        RecyclerView rvActions = (RecyclerView) ViewUtils.findChildViewById(R.id.rv_actions, view);
        if (rvActions == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.rv_actions));
        }
        RelativeLayout rlNative = (RelativeLayout) ViewUtils.findChildViewById(R.id.rl_native, view);
        if (rlNative == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.rl_native));
        }
        // root is the inflated view passed in, typed as View, so bind accepts any root type; only
        // the children are cast.
        return new QrResultBinding(view, ivTitleBack, ivIcon, tvContent, tvContent1, tvContent2, tvTime, rvActions, rlNative);
    }
}
