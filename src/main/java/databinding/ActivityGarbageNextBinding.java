package databinding;

import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;

/**
 * View binding of activity_garbage_next, the cleaning progress screen: the clean animation, the
 * size left and its unit, the status line, and the background that turns green.
 */
public final class ActivityGarbageNextBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ConstraintLayout clGarbage;
    /** The whole screen, whose background the clean turns green. */
    @NonNull
    public final ConstraintLayout layoutRoot;
    @NonNull
    public final LottieAnimationView lottieClean;
    @NonNull
    public final TextView tvCleanStatus;
    @NonNull
    public final TextView tvSize;
    @NonNull
    public final TextView tvUnit;

    public ActivityGarbageNextBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clGarbage,
            @NonNull LottieAnimationView lottieClean, @NonNull TextView tvCleanStatus, @NonNull TextView tvSize,
            @NonNull TextView tvUnit) {
        this.rootView = rootView;
        this.clGarbage = clGarbage;
        this.layoutRoot = rootView;
        this.lottieClean = lottieClean;
        this.tvCleanStatus = tvCleanStatus;
        this.tvSize = tvSize;
        this.tvUnit = tvUnit;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
