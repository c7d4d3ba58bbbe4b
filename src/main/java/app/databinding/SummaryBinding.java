package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.ai.king.browser.ui.base.widget.MultiCircleProgress;

/**
 * View binding of summary: the File tab's header with the storage ring, the used/total title, the
 * clean button, the storage row, seven category rows and the six category counts.
 */
public final class SummaryBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnClean;

    /** The storage row (ll_storage); a click opens the junk clean. */
    @NonNull
    public final LinearLayout llData;

    /** Category rows ll_category_1 to ll_category_7, in the order the holder wires them. */
    @NonNull
    public final LinearLayout llDownload;
    @NonNull
    public final LinearLayout llImage;
    @NonNull
    public final LinearLayout llApk;
    @NonNull
    public final LinearLayout llDocument;
    @NonNull
    public final LinearLayout llVideo;
    @NonNull
    public final LinearLayout llZip;
    @NonNull
    public final LinearLayout llMusic;

    /** The storage ring: its colours are set once ({@link #chartView}), its shares on each bind. */
    @NonNull
    public final MultiCircleProgress circularProgressIndicator;
    @NonNull
    public final MultiCircleProgress chartView;

    @NonNull
    public final TextView tvVLarge;
    @NonNull
    public final TextView tvLarge;
    @NonNull
    public final TextView tvSmall;
    @NonNull
    public final TextView tvOld;
    @NonNull
    public final TextView tvDiff;
    @NonNull
    public final TextView tvPercentage;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvMedium;
    @NonNull
    public final TextView tvOthers;

    public SummaryBinding(@NonNull LinearLayout rootView, @NonNull Button btnClean, @NonNull LinearLayout llStorage,
            @NonNull LinearLayout llCategory1, @NonNull LinearLayout llCategory2, @NonNull LinearLayout llCategory3,
            @NonNull LinearLayout llCategory4, @NonNull LinearLayout llCategory5, @NonNull LinearLayout llCategory6,
            @NonNull LinearLayout llCategory7, @NonNull MultiCircleProgress multiProgress,
            @NonNull TextView tvVeryLarge, @NonNull TextView tvLarge, @NonNull TextView tvSmall, @NonNull TextView tvOld,
            @NonNull TextView tvDiff, @NonNull TextView tvPercentage, @NonNull TextView tvTitle,
            @NonNull TextView tvMedium, @NonNull TextView tvOthers) {
        this.rootView = rootView;
        this.btnClean = btnClean;
        this.llData = llStorage;
        this.llDownload = llCategory1;
        this.llImage = llCategory2;
        this.llApk = llCategory3;
        this.llDocument = llCategory4;
        this.llVideo = llCategory5;
        this.llZip = llCategory6;
        this.llMusic = llCategory7;
        this.circularProgressIndicator = multiProgress;
        this.chartView = multiProgress;
        this.tvVLarge = tvVeryLarge;
        this.tvLarge = tvLarge;
        this.tvSmall = tvSmall;
        this.tvOld = tvOld;
        this.tvDiff = tvDiff;
        this.tvPercentage = tvPercentage;
        this.tvTitle = tvTitle;
        this.tvMedium = tvMedium;
        this.tvOthers = tvOthers;
    }

    /** The percentage in the ring, which counts up while the ring fills. */
    @NonNull
    public TextView getCountText() {
        return tvPercentage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
