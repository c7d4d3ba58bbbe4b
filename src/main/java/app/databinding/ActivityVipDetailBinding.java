/*
 * Wraps activity_vip_detail_v2: the root ConstraintLayout plus the buy button, price card, price
 * text, close icon and two restore texts. inflate creates the tree detached, and bind resolves all
 * six children before calling the constructor. The constructor is public, so a caller that already
 * holds these views can also build the binding directly without any lookup.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.ai.king.browser.R;

/** View binding of activity_vip_detail_v2: the VIP banner, price card, buy, restore and close. */
public final class ActivityVipDetailBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnBuy;

    @NonNull
    public final ConstraintLayout clPrice;

    @NonNull
    public final AppCompatImageView ivClose;

    @NonNull
    public final TextView tvPrice;

    @NonNull
    public final TextView tvRestore;

    @NonNull
    public final TextView tvRestoreSubscription;

    /**
     * Stores the references as given, with none of the lookups or null checks that bind performs.
     */
    public ActivityVipDetailBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnBuy, @NonNull ConstraintLayout clPrice, @NonNull AppCompatImageView ivClose, @NonNull TextView tvPrice, @NonNull TextView tvRestore, @NonNull TextView tvRestoreSubscription) {
        this.rootView = rootView;
        this.btnBuy = btnBuy;
        this.clPrice = clPrice;
        this.ivClose = ivClose;
        this.tvPrice = tvPrice;
        this.tvRestore = tvRestore;
        this.tvRestoreSubscription = tvRestoreSubscription;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVipDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVipDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached, then added only on request; attaching requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_vip_detail_v2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVipDetailBinding bind(@NonNull View rootView) {
        // Arguments are evaluated left to right, so the first missing id in the order btn_buy
        // through tv_restore_subscription is the one reported. Each cast assumes the layout
        // declares that view type.
        return new ActivityVipDetailBinding((ConstraintLayout) rootView,
                (Button) require(rootView, R.id.btn_buy),
                (ConstraintLayout) require(rootView, R.id.cl_price),
                (AppCompatImageView) require(rootView, R.id.iv_close),
                (TextView) require(rootView, R.id.tv_price),
                (TextView) require(rootView, R.id.tv_restore),
                (TextView) require(rootView, R.id.tv_restore_subscription));
    }

    /**
     * Throws a NullPointerException naming the missing id's resource instead of returning null.
     */
    private static View require(View rootView, int id) {
        View view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
