/*
 * Binds the deeplink weather card: its ConstraintLayout root, also exposed as clDplkWeather, and
 * one required image view. inflate creates the card unattached, adds it to the parent on request,
 * and passes the root to bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.ai.king.browser.R;

/** View binding of deeplink_weather: the deeplink sheet's weather card. */
public final class DeeplinkWeatherBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Alias of rootView, set from the same constructor argument.
     */
    @NonNull
    public final ConstraintLayout clDplkWeather;

    /**
     * bind casts to ImageView, so iv_weather must be an ImageView or a subclass.
     */
    @NonNull
    public final ImageView ivWeather;

    private DeeplinkWeatherBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivWeather) {
        this.rootView = rootView;
        this.clDplkWeather = rootView;
        this.ivWeather = ivWeather;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DeeplinkWeatherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // A true attachToParent needs a non-null parent, because addView is called on it.
        View root = inflater.inflate(R.layout.deeplink_weather, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DeeplinkWeatherBinding bind(@NonNull View rootView) {
        return new DeeplinkWeatherBinding((ConstraintLayout) rootView,
                (ImageView) require(rootView, R.id.iv_weather));
    }

    /**
     * Absent id means a NullPointerException naming the resource, raised while binding.
     */
    private static View require(View rootView, int id) {
        View view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
