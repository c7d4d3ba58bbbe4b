/*
 * Turns the key_home_footer layout into typed view references. inflate creates the view tree, bind
 * looks up each of the eight child views by id through require, and the private constructor stores
 * them with the root in final fields. A missing view throws at once with its id's name, so a
 * layout edit that drops or renames a view fails when the binding is made, not later on first use.
 */
package com.ai.king.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.ai.king.browser.R;

/** View binding of key_home_footer: the web page's top bar with the search engine, title, refresh, share and menu buttons. */
public final class KeyHomeFooterBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout flSearch;

    @NonNull
    public final LinearLayout llSearchEngine;

    @NonNull
    public final ImageView ivSearchEngine;

    @NonNull
    public final ImageView ivPrivateMode;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final ImageView ivRefresh;

    @NonNull
    public final ImageView ivShare;

    @NonNull
    public final FrameLayout flFunction;

    /**
     * Private, so every instance comes from bind, which has already checked that each view exists;
     * that is what lets the fields be marked NonNull.
     */
    private KeyHomeFooterBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flSearch, @NonNull LinearLayout llSearchEngine, @NonNull ImageView ivSearchEngine, @NonNull ImageView ivPrivateMode, @NonNull TextView tvTitle, @NonNull ImageView ivRefresh, @NonNull ImageView ivShare, @NonNull FrameLayout flFunction) {
        this.rootView = rootView;
        this.flSearch = flSearch;
        this.llSearchEngine = llSearchEngine;
        this.ivSearchEngine = ivSearchEngine;
        this.ivPrivateMode = ivPrivateMode;
        this.tvTitle = tvTitle;
        this.ivRefresh = ivRefresh;
        this.ivShare = ivShare;
        this.flFunction = flFunction;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KeyHomeFooterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KeyHomeFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here, and the view is added by hand. With attach true the
        // inflater returns the parent, not the new root, and bind needs the root; parent still
        // supplies the layout params.
        View root = inflater.inflate(R.layout.key_home_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KeyHomeFooterBinding bind(@NonNull View rootView) {
        FrameLayout flSearch = (FrameLayout) require(rootView, R.id.flSearch);
        LinearLayout llSearchEngine = (LinearLayout) require(rootView, R.id.llSearchEngine);
        ImageView ivSearchEngine = (ImageView) require(rootView, R.id.ivSearchEngine);
        ImageView ivPrivateMode = (ImageView) require(rootView, R.id.ivPrivateMode);
        TextView tvTitle = (TextView) require(rootView, R.id.tvTitle);
        ImageView ivRefresh = (ImageView) require(rootView, R.id.ivRefresh);
        ImageView ivShare = (ImageView) require(rootView, R.id.ivShare);
        FrameLayout flFunction = (FrameLayout) require(rootView, R.id.flFunction);
        // The layout's root must itself be a LinearLayout, or this cast throws ClassCastException.
        return new KeyHomeFooterBinding((LinearLayout) rootView, flSearch, llSearchEngine, ivSearchEngine, ivPrivateMode, tvTitle, ivRefresh, ivShare, flFunction);
    }

    private static View require(View rootView, int id) {
        View view = rootView.findViewById(id);
        // findViewById searches the whole subtree, so a child nested at any depth is found;
        // getResourceName turns the id into readable text for the message.
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
