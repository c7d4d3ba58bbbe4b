/*
 * Binds the deeplink process card: a ConstraintLayout root, an animation view, a count text and a
 * tap view. inflate builds the card unattached, adds it to the parent on request, then bind
 * resolves the three children by id. The root is also exposed as clDplkTask.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.ai.king.browser.R;
import com.airbnb.lottie.LottieAnimationView;

/** View binding of deeplink_task: the deeplink sheet's process card (app count, Lottie mark, tap area; the icon banner is looked up by id). */
public final class DeeplinkTaskBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Same object as rootView, assigned from the one root argument.
     */
    @NonNull
    public final ConstraintLayout clDplkTask;

    /**
     * bind casts to LottieAnimationView, so the layout must declare that class for lottie_app.
     */
    @NonNull
    public final LottieAnimationView lottieApp;

    @NonNull
    public final TextView tvAppCount;

    /**
     * Kept as a plain View, so any widget type under v_click binds; only the id lookup can fail.
     */
    @NonNull
    public final View vClick;

    private DeeplinkTaskBinding(@NonNull ConstraintLayout rootView, @NonNull LottieAnimationView lottieApp, @NonNull TextView tvAppCount, @NonNull View vClick) {
        this.rootView = rootView;
        this.clDplkTask = rootView;
        this.lottieApp = lottieApp;
        this.tvAppCount = tvAppCount;
        this.vClick = vClick;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DeeplinkTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.deeplink_task, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DeeplinkTaskBinding bind(@NonNull View rootView) {
        // Lookup order is lottie_app, tv_app_count, v_click; the first missing id is the one
        // reported.
        return new DeeplinkTaskBinding((ConstraintLayout) rootView,
                (LottieAnimationView) require(rootView, R.id.lottie_app),
                (TextView) require(rootView, R.id.tv_app_count),
                (View) require(rootView, R.id.v_click));
    }

    /**
     * Throws NullPointerException naming the resource when the id is absent, so no field is left
     * null.
     */
    private static View require(View rootView, int id) {
        View view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
