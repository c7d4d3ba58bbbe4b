/*
 * Holds the views of the new-folder layout: back icon, title, name field and save button. inflate
 * builds the layout and hands its root to bind. bind finds each child by id and passes them to the
 * constructor. A missing id throws NullPointerException naming it, and folderNameInput is a second
 * reference to edtName.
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

/** View binding of activity_create_bookmark_folder: the new-folder screen's title bar, name field and save button. */
public final class ActivityCreateBookmarkFolderBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView ivTitleBack;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final AppCompatEditText edtName;

    @NonNull
    public final TextView btnSave;

    /** The same view as edtName, under the name other callers read. */
    @NonNull
    public final AppCompatEditText folderNameInput;

    /**
     * Can also be called directly; no lookup or check happens here.
     */
    public ActivityCreateBookmarkFolderBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivTitleBack, @NonNull TextView tvTitle, @NonNull AppCompatEditText edtName, @NonNull TextView btnSave) {
        this.rootView = rootView;
        this.ivTitleBack = ivTitleBack;
        this.tvTitle = tvTitle;
        this.edtName = edtName;
        this.btnSave = btnSave;
        // The alias holds the same object as edtName, so text read through either name is the
        // same.
        this.folderNameInput = edtName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCreateBookmarkFolderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCreateBookmarkFolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching and then added by addView, so the layout's root is what gets
        // bound. attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.activity_create_bookmark_folder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCreateBookmarkFolderBinding bind(@NonNull View rootView) {
        // The first missing id throws, and a view of another type fails at its cast.
        AppCompatImageView ivTitleBack = (AppCompatImageView) require(rootView, R.id.iv_title_back);
        TextView tvTitle = (TextView) require(rootView, R.id.tv_title);
        AppCompatEditText edtName = (AppCompatEditText) require(rootView, R.id.edt_name);
        TextView btnSave = (TextView) require(rootView, R.id.btn_save);
        // The root must be a LinearLayout, or this cast throws.
        return new ActivityCreateBookmarkFolderBinding((LinearLayout) rootView, ivTitleBack, tvTitle, edtName, btnSave);
    }

    /**
     * findViewById checks rootView and its descendants; the message carries the full resource name
     * of the missing id.
     */
    private static View require(View rootView, int id) {
        View view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
