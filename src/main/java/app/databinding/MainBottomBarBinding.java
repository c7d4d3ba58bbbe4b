/*
 * Wraps the main_bottom_bar layout: a LinearLayout root holding Home, File, a tab counter and
 * Mine. Each of Home, File and Mine is a row with an icon and a label, and the tab counter is a
 * FrameLayout with a count text. Both inflate overloads end in bind, which finds all eleven child
 * views through require and then builds the binding. If any one is missing, binding stops with a
 * NullPointerException naming its resource. The fields are final, so a binding stays tied to the
 * views it was built from.
 */
package app.databinding;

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

/** View binding of main_bottom_bar: the main screen's Home, File, tab counter and Mine bar. */
public final class MainBottomBarBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout llHome;

    @NonNull
    public final ImageView ivHome;

    @NonNull
    public final TextView tvHome;

    @NonNull
    public final LinearLayout llFile;

    @NonNull
    public final ImageView ivFile;

    @NonNull
    public final TextView tvFile;

    @NonNull
    public final FrameLayout llTabs;

    @NonNull
    public final TextView tvTabCount;

    @NonNull
    public final LinearLayout llMine;

    @NonNull
    public final ImageView ivMine;

    @NonNull
    public final TextView tvMine;

    private MainBottomBarBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llHome, @NonNull ImageView ivHome, @NonNull TextView tvHome, @NonNull LinearLayout llFile, @NonNull ImageView ivFile, @NonNull TextView tvFile, @NonNull FrameLayout llTabs, @NonNull TextView tvTabCount, @NonNull LinearLayout llMine, @NonNull ImageView ivMine, @NonNull TextView tvMine) {
        this.rootView = rootView;
        this.llHome = llHome;
        this.ivHome = ivHome;
        this.tvHome = tvHome;
        this.llFile = llFile;
        this.ivFile = ivFile;
        this.tvFile = tvFile;
        this.llTabs = llTabs;
        this.tvTabCount = tvTabCount;
        this.llMine = llMine;
        this.ivMine = ivMine;
        this.tvMine = tvMine;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainBottomBarBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a parent and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainBottomBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the call returns the layout root that bind expects. Attaching,
        // when asked, is done by addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.main_bottom_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainBottomBarBinding bind(@NonNull View rootView) {
        // Each lookup casts to the type the layout is expected to declare. A view with the right
        // id but another type throws ClassCastException instead.
        LinearLayout llHome = (LinearLayout) require(rootView, R.id.llHome);
        ImageView ivHome = (ImageView) require(rootView, R.id.ivHome);
        TextView tvHome = (TextView) require(rootView, R.id.tvHome);
        LinearLayout llFile = (LinearLayout) require(rootView, R.id.llFile);
        ImageView ivFile = (ImageView) require(rootView, R.id.ivFile);
        TextView tvFile = (TextView) require(rootView, R.id.tvFile);
        FrameLayout llTabs = (FrameLayout) require(rootView, R.id.llTabs);
        TextView tvTabCount = (TextView) require(rootView, R.id.tvTabCount);
        LinearLayout llMine = (LinearLayout) require(rootView, R.id.llMine);
        ImageView ivMine = (ImageView) require(rootView, R.id.ivMine);
        TextView tvMine = (TextView) require(rootView, R.id.tvMine);
        return new MainBottomBarBinding((LinearLayout) rootView, llHome, ivHome, tvHome, llFile, ivFile, tvFile, llTabs, tvTabCount, llMine, ivMine, tvMine);
    }

    /**
     * Searches rootView's subtree by id and turns a missing view into a NullPointerException whose
     * message carries the resource name, e.g. the name of R.id.tvTabCount.
     */
    private static View require(View rootView, int id) {
        View view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
