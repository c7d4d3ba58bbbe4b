/*
 * Exposes the parts of the power-optimisation layout as typed fields, either by inflating the
 * layout or by wrapping an existing one through bind. bind looks up ten children by id through
 * require and passes them to the private constructor. The constructor also stores the root under
 * three names and finds the scan percentage text itself.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.ai.king.browser.R;
import com.airbnb.lottie.LottieAnimationView;

/**
 * View binding of activity_task, the power-optimisation screen: the scan animation, the list of
 * running apps with its button, and the finish state with the stopped count.
 */
public final class TaskActivityBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final AppCompatImageView ivTitleBack;
    @NonNull
    public final TextView tvTitle;
    /** The screen's background, which the scan turns from blue to green. */
    @NonNull
    public final ConstraintLayout background;
    /** The percentage counting up during the scan. */
    @NonNull
    public final TextView label;
    @NonNull
    public final ConstraintLayout clScan;
    @NonNull
    public final LottieAnimationView lottieScan;
    @NonNull
    public final ConstraintLayout clResult;
    @NonNull
    public final RecyclerView rvScanList;
    @NonNull
    public final TextView tvOk;
    @NonNull
    public final ConstraintLayout clFinish;
    @NonNull
    public final LottieAnimationView lottieFinish;
    @NonNull
    public final TextView tvFinishMessage;

    private TaskActivityBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivTitleBack,
            @NonNull TextView tvTitle, @NonNull ConstraintLayout clScan, @NonNull LottieAnimationView lottieScan,
            @NonNull ConstraintLayout clResult, @NonNull RecyclerView rvScanList, @NonNull TextView tvOk,
            @NonNull ConstraintLayout clFinish, @NonNull LottieAnimationView lottieFinish,
            @NonNull TextView tvFinishMessage) {
        this.rootView = rootView;
        // rootView, rootLayout and background are one object. A change made through any of them,
        // such as a background color or padding, shows through the others and through getRoot.
        this.rootLayout = rootView;
        this.background = rootView;
        // The percentage text is looked up here from the root, instead of being passed in by bind
        // like the other children.
        this.label = rootView.findViewById(R.id.tv_task_scan_percent);
        this.ivTitleBack = ivTitleBack;
        this.tvTitle = tvTitle;
        this.clScan = clScan;
        this.lottieScan = lottieScan;
        this.clResult = clResult;
        this.rvScanList = rvScanList;
        this.tvOk = tvOk;
        this.clFinish = clFinish;
        this.lottieFinish = lottieFinish;
        this.tvFinishMessage = tvFinishMessage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TaskActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // inflate delegates to bind, so both entry points share one set of lookups. The null
        // parent leaves the root's layout_ attributes unused.
        return bind(inflater.inflate(R.layout.activity_task, null, false));
    }

    @NonNull
    public static TaskActivityBinding bind(@NonNull View root) {
        // Each cast must match both its argument position and the view's real type, or
        // ClassCastException is thrown. The root must be a ConstraintLayout, and a missing id
        // throws NullPointerException from require before the constructor runs.
        return new TaskActivityBinding((ConstraintLayout) root,
                (AppCompatImageView) require(root, R.id.iv_title_back),
                (TextView) require(root, R.id.tv_task_page_title),
                (ConstraintLayout) require(root, R.id.cl_task_scan),
                (LottieAnimationView) require(root, R.id.lottie_task_scan),
                (ConstraintLayout) require(root, R.id.cl_task_result),
                (RecyclerView) require(root, R.id.rv_task_scan_list),
                (TextView) require(root, R.id.tv_task_ok),
                (ConstraintLayout) require(root, R.id.cl_task_finish),
                (LottieAnimationView) require(root, R.id.lottie_task_finish),
                (TextView) require(root, R.id.tv_task_finish_message));
    }

    private static View require(View rootView, int id) {
        View view = rootView.findViewById(id);
        if (view == null) {
            // getResourceName renders the id as package:type/name for the message; it runs only
            // for a missing view.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
