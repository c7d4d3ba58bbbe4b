package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.ai.king.browser.R;
import com.airbnb.lottie.LottieAnimationView;

/**
 * View binding of activity_garbage, the junk scan and clean screen: title bar, a header with the
 * found size, unit and scan path, four scan rows each with an animation, the grouped result list
 * and the clean button.
 */
public final class GarbageBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /** The whole screen; its background turns with the header while cleaning. */
    @NonNull
    public final ConstraintLayout rootLayout;

    /** The clean button; its text is the summary "Clean 12.5 MB". */
    @NonNull
    public final TextView btnCleanAll;
    @NonNull
    public final TextView summaryText;

    /** The collapsing header (child of the AppBarLayout), its coloured panel and the title bar. */
    @NonNull
    public final ConstraintLayout clHeader;
    @NonNull
    public final ConstraintLayout headerLayout;
    @NonNull
    public final ConstraintLayout titleBar;

    /** The scanning animations inside the header; they fade out when the scan ends. */
    @NonNull
    public final ConstraintLayout clScanInfo;

    @NonNull
    public final AppCompatImageView ivTitleBack;
    /** The box around the scan line (cl_virus_summary), hidden when the scan ends. */
    @NonNull
    public final ConstraintLayout clLottieLine;

    /** The four scan rows and their container. */
    @NonNull
    public final LinearLayout llScan;
    @NonNull
    public final LinearLayout llItem0;
    @NonNull
    public final LinearLayout llItem1;
    @NonNull
    public final LinearLayout llItem2;
    @NonNull
    public final LinearLayout llItem3;

    @NonNull
    public final LottieAnimationView lottie0;
    @NonNull
    public final LottieAnimationView lottie1;
    @NonNull
    public final LottieAnimationView lottie2;
    @NonNull
    public final LottieAnimationView lottie3;
    /** The fourth row's animation, which the scan replays once when its stage ends. */
    @NonNull
    public final LottieAnimationView lottieView;
    @NonNull
    public final LottieAnimationView lottieLine;
    @NonNull
    public final LottieAnimationView lottiePop;

    /** The grouped result list. */
    @NonNull
    public final RecyclerView rvGarbage;

    @NonNull
    public final TextView tvUnit;
    @NonNull
    public final TextView tvScanPath;
    @NonNull
    public final TextView tvSize;
    @NonNull
    public final TextView tvResultTitle;
    @NonNull
    public final AppCompatTextView tvTitle;

    @NonNull
    public final View onPause;
    @NonNull
    public final View onResume;

    public GarbageBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnCleanAll,
            @NonNull ConstraintLayout clClean1, @NonNull ConstraintLayout clClean2, @NonNull ConstraintLayout clClean3,
            @NonNull AppCompatImageView ivTitleBack, @NonNull LinearLayout llScan, @NonNull LinearLayout llWx,
            @NonNull LinearLayout llVersion, @NonNull LinearLayout llVideoLayout, @NonNull LinearLayout llSystemLayout,
            @NonNull LottieAnimationView lottie0, @NonNull LottieAnimationView lottie1,
            @NonNull LottieAnimationView lottie2, @NonNull LottieAnimationView lottie3,
            @NonNull LottieAnimationView lottieLine, @NonNull LottieAnimationView lottiePop,
            @NonNull RecyclerView rvList, @NonNull TextView tvTitleWx, @NonNull TextView tvTitleVersion,
            @NonNull TextView tvSize, @NonNull TextView tvTitleSystem, @NonNull AppCompatTextView tvTitle,
            @NonNull View onPause, @NonNull View onResume) {
        this.rootView = rootView;
        this.rootLayout = rootView;
        this.btnCleanAll = btnCleanAll;
        this.summaryText = btnCleanAll;
        this.clHeader = clClean1;
        this.headerLayout = clClean2;
        this.titleBar = clClean3;
        this.clScanInfo = rootView.findViewById(R.id.cl_virus_summary);
        this.clLottieLine = this.clScanInfo;
        this.ivTitleBack = ivTitleBack;
        this.llScan = llScan;
        this.llItem0 = llWx;
        this.llItem1 = llVersion;
        this.llItem2 = llVideoLayout;
        this.llItem3 = llSystemLayout;
        this.lottie0 = lottie0;
        this.lottie1 = lottie1;
        this.lottie2 = lottie2;
        this.lottie3 = lottie3;
        this.lottieView = lottie3;
        this.lottieLine = lottieLine;
        this.lottiePop = lottiePop;
        this.rvGarbage = rvList;
        this.tvUnit = tvTitleWx;
        this.tvScanPath = tvTitleVersion;
        this.tvSize = tvSize;
        this.tvResultTitle = tvTitleSystem;
        this.tvTitle = tvTitle;
        this.onPause = onPause;
        this.onResume = onResume;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
