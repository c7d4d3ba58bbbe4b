/*
 * Holds typed references to the bookmark folder picker screen: its add and back title buttons and
 * the folder list. inflate builds activity_select_bookmark_folder and passes its root to bind,
 * which finds the three children by ID and calls the public constructor. A missing child stops
 * bind with a NullPointerException naming the ID.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.ai.king.browser.R;

/** View binding of activity_select_bookmark_folder: the folder picker's add and back buttons and its folder list. */
public final class ControlsHost implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView ivTitleAdd;

    @NonNull
    public final AppCompatImageView ivTitleBack;

    @NonNull
    public final RecyclerView folderList;

    /**
     * Public, so callers may also build it from views found elsewhere; ivTitleAdd and ivTitleBack
     * share a type and swap without a compile error.
     */
    public ControlsHost(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivTitleAdd, @NonNull AppCompatImageView ivTitleBack, @NonNull RecyclerView folderList) {
        this.rootView = rootView;
        this.ivTitleAdd = ivTitleAdd;
        this.ivTitleBack = ivTitleBack;
        this.folderList = folderList;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ControlsHost inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ControlsHost inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Left unattached so that bind gets the layout root, not parent; parent only supplies
        // layout params.
        View root = inflater.inflate(R.layout.activity_select_bookmark_folder, parent, false);
        // A true attachToParent with a null parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ControlsHost bind(@NonNull View rootView) {
        AppCompatImageView ivTitleAdd = (AppCompatImageView) require(rootView, R.id.iv_title_add);
        AppCompatImageView ivTitleBack = (AppCompatImageView) require(rootView, R.id.iv_title_back);
        // The field name folderList differs from its layout ID rv_list, so a search for one name
        // will not find the other.
        RecyclerView folderList = (RecyclerView) require(rootView, R.id.rv_list);
        return new ControlsHost((ConstraintLayout) rootView, ivTitleAdd, ivTitleBack, folderList);
    }

    /**
     * findViewById also matches rootView itself; a null result is reported with the ID's resource
     * name.
     */
    private static View require(View rootView, int id) {
        View view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
