package app.databinding;

import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of item_task_progress, the head row of the power-optimisation list: apps left to
 * stop of the total, and the used storage as a bar, a percentage and a size.
 */
public final class TaskProgressBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ProgressBar bar;
    @NonNull
    public final AppCompatTextView sizeView;
    @NonNull
    public final AppCompatTextView countView;
    @NonNull
    public final AppCompatTextView percentView;
    @NonNull
    public final AppCompatTextView totalView;

    public TaskProgressBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar bar,
            @NonNull AppCompatTextView sizeView, @NonNull AppCompatTextView countView,
            @NonNull AppCompatTextView percentView, @NonNull AppCompatTextView totalView) {
        this.rootView = rootView;
        this.bar = bar;
        this.sizeView = sizeView;
        this.countView = countView;
        this.percentView = percentView;
        this.totalView = totalView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
