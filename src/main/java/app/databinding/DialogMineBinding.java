/*
 * Binds the settings sheet layout, whose root is a ScrollView, exposing twenty-two required
 * children as public final fields. The one-argument inflate forwards with no parent. The
 * three-argument form inflates unattached, adds to the parent on request, and calls bind. bind
 * resolves every child by id in field order and throws on the first one absent. The constructor is
 * public, so a binding can also be built from views found elsewhere.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import com.ai.king.browser.R;

/** View binding of dialog_mine: the settings sheet's account header and setting rows. */
public final class DialogMineBinding implements ViewBinding {

    /**
     * bind casts the root to ScrollView, so a layout with another root type throws
     * ClassCastException.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final AppCompatImageView ivAvatar;

    @NonNull
    public final TextView tvUserName;

    @NonNull
    public final TextView tvUserId;

    /**
     * A row container; bind requires it like every other field, so the layout must always define
     * ll_account.
     */
    @NonNull
    public final LinearLayout llAccount;

    /**
     * The search engine row is bound as three separate fields: this container, ivSearchEngine and
     * tvSearchEngine, all required.
     */
    @NonNull
    public final LinearLayout llSearchEngine;

    @NonNull
    public final AppCompatImageView ivSearchEngine;

    @NonNull
    public final TextView tvSearchEngine;

    @NonNull
    public final LinearLayout llLanguage;

    @NonNull
    public final TextView tvLanguage;

    /**
     * Row container paired with vSetDefault; both ids must exist in the layout.
     */
    @NonNull
    public final LinearLayout llSetDefault;

    /**
     * Held as a plain View, so its cast cannot fail and any widget type under v_set_default binds.
     */
    @NonNull
    public final View vSetDefault;

    @NonNull
    public final LinearLayout llClearCache;

    @NonNull
    public final LinearLayout llProvider;

    @NonNull
    public final LinearLayout llAd;

    /**
     * Like vAdManagerLine and vCmp, a plain View field; only the id lookup can fail for it.
     */
    @NonNull
    public final View vAdLine;

    @NonNull
    public final LinearLayout llAdManager;

    @NonNull
    public final View vAdManagerLine;

    @NonNull
    public final LinearLayout llCmp;

    @NonNull
    public final View vCmp;

    @NonNull
    public final LinearLayout llFeedback;

    @NonNull
    public final LinearLayout llAbout;

    /**
     * Cast to TextView in bind, so btn_cancel must be a TextView or a subclass.
     */
    @NonNull
    public final TextView btnCancel;

    /**
     * Stores all twenty-three references exactly as given, without lookups; the argument order
     * must match the call in bind.
     */
    public DialogMineBinding(@NonNull ScrollView rootView, @NonNull AppCompatImageView ivAvatar, @NonNull TextView tvUserName, @NonNull TextView tvUserId, @NonNull LinearLayout llAccount, @NonNull LinearLayout llSearchEngine, @NonNull AppCompatImageView ivSearchEngine, @NonNull TextView tvSearchEngine, @NonNull LinearLayout llLanguage, @NonNull TextView tvLanguage, @NonNull LinearLayout llSetDefault, @NonNull View vSetDefault, @NonNull LinearLayout llClearCache, @NonNull LinearLayout llProvider, @NonNull LinearLayout llAd, @NonNull View vAdLine, @NonNull LinearLayout llAdManager, @NonNull View vAdManagerLine, @NonNull LinearLayout llCmp, @NonNull View vCmp, @NonNull LinearLayout llFeedback, @NonNull LinearLayout llAbout, @NonNull TextView btnCancel) {
        this.rootView = rootView;
        this.ivAvatar = ivAvatar;
        this.tvUserName = tvUserName;
        this.tvUserId = tvUserId;
        this.llAccount = llAccount;
        this.llSearchEngine = llSearchEngine;
        this.ivSearchEngine = ivSearchEngine;
        this.tvSearchEngine = tvSearchEngine;
        this.llLanguage = llLanguage;
        this.tvLanguage = tvLanguage;
        this.llSetDefault = llSetDefault;
        this.vSetDefault = vSetDefault;
        this.llClearCache = llClearCache;
        this.llProvider = llProvider;
        this.llAd = llAd;
        this.vAdLine = vAdLine;
        this.llAdManager = llAdManager;
        this.vAdManagerLine = vAdManagerLine;
        this.llCmp = llCmp;
        this.vCmp = vCmp;
        this.llFeedback = llFeedback;
        this.llAbout = llAbout;
        this.btnCancel = btnCancel;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflates with a null parent, so the root's XML layout params are not applied and nothing is
     * attached.
     */
    @NonNull
    public static DialogMineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached, then attaches with addView only when asked; a true flag with a null
        // parent fails there.
        View root = inflater.inflate(R.layout.dialog_mine, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogMineBinding bind(@NonNull View rootView) {
        // Twenty-two lookups in field order; the first missing id throws and names its resource,
        // so ids after it are not checked.
        AppCompatImageView ivAvatar = (AppCompatImageView) require(rootView, R.id.iv_avatar);
        TextView tvUserName = (TextView) require(rootView, R.id.tv_user_name);
        TextView tvUserId = (TextView) require(rootView, R.id.tv_user_id);
        LinearLayout llAccount = (LinearLayout) require(rootView, R.id.ll_account);
        LinearLayout llSearchEngine = (LinearLayout) require(rootView, R.id.ll_search_engine);
        AppCompatImageView ivSearchEngine = (AppCompatImageView) require(rootView, R.id.iv_search_engine);
        TextView tvSearchEngine = (TextView) require(rootView, R.id.tv_search_engine);
        LinearLayout llLanguage = (LinearLayout) require(rootView, R.id.ll_language);
        TextView tvLanguage = (TextView) require(rootView, R.id.tv_language);
        LinearLayout llSetDefault = (LinearLayout) require(rootView, R.id.ll_set_default);
        // Casts to View here and for the line views cannot fail; only a missing id stops bind.
        View vSetDefault = (View) require(rootView, R.id.v_set_default);
        LinearLayout llClearCache = (LinearLayout) require(rootView, R.id.ll_clear_cache);
        LinearLayout llProvider = (LinearLayout) require(rootView, R.id.ll_provider);
        LinearLayout llAd = (LinearLayout) require(rootView, R.id.ll_ad);
        View vAdLine = (View) require(rootView, R.id.v_ad_line);
        LinearLayout llAdManager = (LinearLayout) require(rootView, R.id.ll_ad_manager);
        View vAdManagerLine = (View) require(rootView, R.id.v_ad_manager_line);
        LinearLayout llCmp = (LinearLayout) require(rootView, R.id.ll_cmp);
        View vCmp = (View) require(rootView, R.id.v_cmp);
        LinearLayout llFeedback = (LinearLayout) require(rootView, R.id.ll_feedback);
        LinearLayout llAbout = (LinearLayout) require(rootView, R.id.ll_about);
        TextView btnCancel = (TextView) require(rootView, R.id.btn_cancel);
        // The root cast happens last, after every child has been found.
        return new DialogMineBinding((ScrollView) rootView, ivAvatar, tvUserName, tvUserId, llAccount, llSearchEngine, ivSearchEngine, tvSearchEngine, llLanguage, tvLanguage, llSetDefault, vSetDefault, llClearCache, llProvider, llAd, vAdLine, llAdManager, vAdManagerLine, llCmp, vCmp, llFeedback, llAbout, btnCancel);
    }

    /**
     * Throws NullPointerException with the resource name for a missing id, so no field of a bound
     * instance is null.
     */
    private static View require(View rootView, int id) {
        View view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
