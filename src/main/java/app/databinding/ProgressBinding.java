package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.ai.king.browser.R;
import com.ai.king.browser.ui.tab.CustomFindChildRecyclerView;

/**
 * View binding of activity_switch_tab, the tab switcher: the tab list, the normal/incognito
 * buttons, the bottom actions, the mask and the single-tab card used by the enter and exit
 * transitions. Some views are held under two names, the ones the switcher's helpers read.
 */
public final class ProgressBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    /** The tab list. */
    @NonNull
    public final CustomFindChildRecyclerView rvTabs;
    /** The tab list, as the Java helpers name it. */
    @NonNull
    public final CustomFindChildRecyclerView recycler;
    /** The tab list, as the Kotlin helpers name it. */
    @NonNull
    public final CustomFindChildRecyclerView recyclerView;

    /** The single-tab card that moves between full screen and its row. */
    @NonNull
    public final FrameLayout rlSwitchTab;
    /** The single-tab card, as the move animation names it. */
    @NonNull
    public final FrameLayout indicatorView;
    /** The single-tab card, hidden once the list has faded in. */
    @NonNull
    public final FrameLayout backgroundView;
    /** The row inside the single-tab card. */
    @NonNull
    public final RowBinding switchTabItem;

    /** The mask over the list until it has faded in. */
    @NonNull
    public final FrameLayout flMask;
    @NonNull
    public final FrameLayout coverView;

    @NonNull
    public final AppCompatImageView ivBack;
    @NonNull
    public final AppCompatImageView ivAdd;
    /** Deletes all tabs of the shown mode. */
    @NonNull
    public final AppCompatImageView ivDelete;
    @NonNull
    public final AppCompatImageView switchButton;

    @NonNull
    public final TextView tvNotrace;
    @NonNull
    public final TextView tvNormal;

    /** Shown when the shown mode has no tabs. */
    @NonNull
    public final LinearLayout llEmpty;
    @NonNull
    public final LinearLayout bottomPanel;

    private ProgressBinding(@NonNull RelativeLayout rootView, @NonNull CustomFindChildRecyclerView rvTabs,
            @NonNull FrameLayout rlSwitchTab, @NonNull RowBinding switchTabItem, @NonNull FrameLayout flMask,
            @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivAdd,
            @NonNull AppCompatImageView ivDelete, @NonNull TextView tvNotrace, @NonNull TextView tvNormal,
            @NonNull LinearLayout llEmpty) {
        this.rootView = rootView;
        this.rvTabs = rvTabs;
        this.recycler = rvTabs;
        this.recyclerView = rvTabs;
        this.rlSwitchTab = rlSwitchTab;
        this.indicatorView = rlSwitchTab;
        this.backgroundView = rlSwitchTab;
        this.switchTabItem = switchTabItem;
        this.flMask = flMask;
        this.coverView = flMask;
        this.ivBack = ivBack;
        this.ivAdd = ivAdd;
        this.ivDelete = ivDelete;
        this.switchButton = ivDelete;
        this.tvNotrace = tvNotrace;
        this.tvNormal = tvNormal;
        this.llEmpty = llEmpty;
        this.bottomPanel = llEmpty;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProgressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_switch_tab, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProgressBinding bind(@NonNull View rootView) {
        CustomFindChildRecyclerView rvTabs = (CustomFindChildRecyclerView) require(rootView, R.id.rv_tabs);
        FrameLayout rlSwitchTab = (FrameLayout) require(rootView, R.id.rl_switch_tab);
        RowBinding switchTabItem = RowBinding.bind(require(rootView, R.id.switch_tab_item));
        FrameLayout flMask = (FrameLayout) require(rootView, R.id.fl_mask);
        AppCompatImageView ivBack = (AppCompatImageView) require(rootView, R.id.iv_back);
        AppCompatImageView ivAdd = (AppCompatImageView) require(rootView, R.id.iv_add);
        AppCompatImageView ivDelete = (AppCompatImageView) require(rootView, R.id.iv_delete);
        TextView tvNotrace = (TextView) require(rootView, R.id.tv_notrace);
        TextView tvNormal = (TextView) require(rootView, R.id.tv_normal);
        LinearLayout llEmpty = (LinearLayout) require(rootView, R.id.ll_empty);
        return new ProgressBinding((RelativeLayout) rootView, rvTabs, rlSwitchTab, switchTabItem, flMask, ivBack,
                ivAdd, ivDelete, tvNotrace, tvNormal, llEmpty);
    }

    private static View require(View rootView, int id) {
        View view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
