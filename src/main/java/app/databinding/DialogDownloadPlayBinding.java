package app.databinding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** View binding of dialog_download_play: the play sheet's ad container, file name and play button. */
public final class DialogDownloadPlayBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout rlAd;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvPlay;

    /** The dialog's ad frame (rlAd), as the ad delegate names it. */
    public RelativeLayout getAdContainer() {
        return rlAd;
    }

    public DialogDownloadPlayBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout rlAd,
            @NonNull TextView tvName, @NonNull TextView tvPlay) {
        this.rootView = rootView;
        this.rlAd = rlAd;
        this.tvName = tvName;
        this.tvPlay = tvPlay;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
