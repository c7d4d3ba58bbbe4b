/*
 * Binds the notification test layout to typed fields. inflate builds the view tree and hands it to
 * bind, which looks up each of the twelve rows by id through require and passes them with the root
 * to the constructor. A missing row stops binding with an exception that names the id, so no
 * half-filled instance is ever made. The public constructor also lets a caller that already holds
 * the views build an instance without any lookups.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.ai.king.browser.R;

/** View binding of activity_noti_test: the notification test screen's scroll view and its twelve test rows. */
public final class PrefsStore implements ViewBinding {

    @NonNull
    private final ScrollView rootView;

    /** The whole screen (the root itself). */
    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final TextView tvNoti1;

    @NonNull
    public final TextView tvNoti2;

    @NonNull
    public final TextView tvNoti3;

    @NonNull
    public final TextView tvNoti4;

    @NonNull
    public final TextView tvNoti5;

    @NonNull
    public final TextView tvNoti6;

    @NonNull
    public final TextView tvNoti7;

    @NonNull
    public final TextView tvNoti8;

    @NonNull
    public final TextView tvNoti9;

    @NonNull
    public final TextView tvNoti10;

    @NonNull
    public final TextView tvNoti11;

    @NonNull
    public final TextView tvNoti12;

    public PrefsStore(@NonNull ScrollView rootView, @NonNull TextView tvNoti1, @NonNull TextView tvNoti2, @NonNull TextView tvNoti3, @NonNull TextView tvNoti4, @NonNull TextView tvNoti5, @NonNull TextView tvNoti6, @NonNull TextView tvNoti7, @NonNull TextView tvNoti8, @NonNull TextView tvNoti9, @NonNull TextView tvNoti10, @NonNull TextView tvNoti11, @NonNull TextView tvNoti12) {
        this.rootView = rootView;
        this.scrollView = rootView;
        this.tvNoti1 = tvNoti1;
        this.tvNoti2 = tvNoti2;
        this.tvNoti3 = tvNoti3;
        this.tvNoti4 = tvNoti4;
        this.tvNoti5 = tvNoti5;
        this.tvNoti6 = tvNoti6;
        this.tvNoti7 = tvNoti7;
        this.tvNoti8 = tvNoti8;
        this.tvNoti9 = tvNoti9;
        this.tvNoti10 = tvNoti10;
        this.tvNoti11 = tvNoti11;
        this.tvNoti12 = tvNoti12;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static PrefsStore inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout root's layout_ attributes have no container to build params
        // from, so they go unused until something adds the root to one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PrefsStore inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // False is passed even when attachToParent is true. The parent is still given, so the root
        // gets layout params from it. The root is then added by hand below, because inflating with
        // attach set would return the parent instead of the root.
        View root = inflater.inflate(R.layout.activity_noti_test, parent, false);
        // When attachToParent is true, parent must be non-null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PrefsStore bind(@NonNull View rootView) {
        TextView tvNoti1 = require(rootView, R.id.tv_noti1);
        TextView tvNoti2 = require(rootView, R.id.tv_noti2);
        TextView tvNoti3 = require(rootView, R.id.tv_noti3);
        TextView tvNoti4 = require(rootView, R.id.tv_noti4);
        TextView tvNoti5 = require(rootView, R.id.tv_noti5);
        TextView tvNoti6 = require(rootView, R.id.tv_noti6);
        TextView tvNoti7 = require(rootView, R.id.tv_noti7);
        TextView tvNoti8 = require(rootView, R.id.tv_noti8);
        TextView tvNoti9 = require(rootView, R.id.tv_noti9);
        TextView tvNoti10 = require(rootView, R.id.tv_noti10);
        TextView tvNoti11 = require(rootView, R.id.tv_noti11);
        TextView tvNoti12 = require(rootView, R.id.tv_noti12);
        // The cast requires the layout root to be a ScrollView; any other root type throws
        // ClassCastException here.
        return new PrefsStore((ScrollView) rootView, tvNoti1, tvNoti2, tvNoti3, tvNoti4, tvNoti5, tvNoti6, tvNoti7, tvNoti8, tvNoti9, tvNoti10, tvNoti11, tvNoti12);
    }

    private static <T extends View> T require(View rootView, int id) {
        // findViewById searches the root and all its descendants. The result is cast to T where
        // the caller assigns it, so a view of another type fails there with ClassCastException.
        T view = rootView.findViewById(id);
        if (view == null) {
            // getResourceName renders the id as package:type/name for the message; it runs only
            // when a view is missing.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
