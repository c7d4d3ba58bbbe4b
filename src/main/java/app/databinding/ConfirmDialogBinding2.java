/*
 * Wraps dialog_download_confirm. inflate creates the tree detached, and bind looks up seven ids
 * from one array in a loop, failing on the first missing one. It then casts each found view by its
 * position into the private constructor, so a binding exists only once all seven views are
 * present.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.ai.king.browser.R;

/**
 * View binding of dialog_download_confirm: the download confirm sheet's title, size, file name
 * field, list of found videos, "don't ask again" toggle, Cancel and Download.
 */
public final class ConfirmDialogBinding2 implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvSize;

    @NonNull
    public final EditText fileNameInput;

    @NonNull
    public final RecyclerView videoList;

    @NonNull
    public final TextView tvNoTip;

    @NonNull
    public final TextView btnCancel;

    @NonNull
    public final TextView btnDownload;

    /**
     * Private: instances come only from bind.
     */
    private ConfirmDialogBinding2(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull TextView tvSize,
            @NonNull EditText fileNameInput, @NonNull RecyclerView videoList, @NonNull TextView tvNoTip,
            @NonNull TextView btnCancel, @NonNull TextView btnDownload) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.tvSize = tvSize;
        this.fileNameInput = fileNameInput;
        this.videoList = videoList;
        this.tvNoTip = tvNoTip;
        this.btnCancel = btnCancel;
        this.btnDownload = btnDownload;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConfirmDialogBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached, then added only on request; attaching requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_download_confirm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConfirmDialogBinding2 bind(@NonNull View rootView) {
        // The order of ids must match the constructor's argument order below: index 0 is the
        // title, 3 the video list and 6 the download button. Reordering one side without the other
        // puts views in the wrong fields or fails a cast.
        int[] ids = {R.id.tv_confirm_title, R.id.tv_confirm_size, R.id.et_file_name, R.id.rv_videos,
                R.id.tv_no_tip, R.id.tv_confirm_cancel, R.id.tv_confirm_download};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = rootView.findViewById(ids[i]);
            // The loop stops at the first null, so if both tv_no_tip and tv_confirm_cancel are
            // missing, only tv_no_tip is reported.
            if (views[i] == null) {
                String name = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(name));
            }
        }
        // Each cast requires the view at that index to have the stated type; for example
        // et_file_name must be an EditText and rv_videos a RecyclerView.
        return new ConfirmDialogBinding2((LinearLayout) rootView, (TextView) views[0], (TextView) views[1],
                (EditText) views[2], (RecyclerView) views[3], (TextView) views[4], (TextView) views[5],
                (TextView) views[6]);
    }
}
