/*
 * Binds dialog_file_type, a sheet of five file-category rows. inflate builds the view tree and
 * bind requires each row by ID in the order apk, doc, image, audio, video. The constructor then
 * stores the rows. A layout missing any row fails in bind with a NullPointerException naming the
 * first missing ID.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.ai.king.browser.R;

/** View binding of dialog_file_type: the file-category rows of the file type sheet. */
public final class FileTypeDialogBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout llApk;

    @NonNull
    public final LinearLayout llDoc;

    @NonNull
    public final LinearLayout llImg;

    @NonNull
    public final LinearLayout llAudio;

    @NonNull
    public final LinearLayout llVideo;

    /**
     * Public; it stores each row as given, with no null check.
     */
    public FileTypeDialogBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llApk, @NonNull LinearLayout llDoc, @NonNull LinearLayout llImg, @NonNull LinearLayout llAudio, @NonNull LinearLayout llVideo) {
        this.rootView = rootView;
        this.llApk = llApk;
        this.llDoc = llDoc;
        this.llImg = llImg;
        this.llAudio = llAudio;
        this.llVideo = llVideo;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FileTypeDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no parent layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FileTypeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated detached and added by hand below; with attachToParent true the parent
        // must be non-null.
        View root = inflater.inflate(R.layout.dialog_file_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FileTypeDialogBinding bind(@NonNull View rootView) {
        // require throws at the first absent ID, so a layout missing both ll_doc and ll_video
        // fails naming only ll_doc.
        LinearLayout llApk = (LinearLayout) require(rootView, R.id.ll_apk);
        LinearLayout llDoc = (LinearLayout) require(rootView, R.id.ll_doc);
        LinearLayout llImg = (LinearLayout) require(rootView, R.id.ll_img);
        LinearLayout llAudio = (LinearLayout) require(rootView, R.id.ll_audio);
        LinearLayout llVideo = (LinearLayout) require(rootView, R.id.ll_video);
        // The root must be a LinearLayout; another root type makes this cast throw
        // ClassCastException.
        return new FileTypeDialogBinding((LinearLayout) rootView, llApk, llDoc, llImg, llAudio, llVideo);
    }

    private static View require(View rootView, int id) {
        // Searches the root and every descendant; null means no view in the tree carries this ID.
        View view = rootView.findViewById(id);
        if (view == null) {
            // getResourceName gives the full name of the ID, so the message shows which row is
            // missing.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
