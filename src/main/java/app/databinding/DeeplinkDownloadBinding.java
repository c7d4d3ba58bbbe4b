/*
 * Binds the download card layout, exposing its root under two names plus one required content
 * container. inflate builds the card unattached, adds it to the parent on request, and passes the
 * root to bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.ai.king.browser.R;

/** View binding of deeplink_download: the deeplink sheet's download card. */
public final class DeeplinkDownloadBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Same object as rootView; the constructor assigns both from one argument.
     */
    @NonNull
    public final ConstraintLayout clDplkDownload;

    /**
     * bind casts this view to LinearLayout, so the view with id cl_content must be a LinearLayout
     * or binding throws ClassCastException.
     */
    @NonNull
    public final LinearLayout clContent;

    private DeeplinkDownloadBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout clContent) {
        this.rootView = rootView;
        this.clDplkDownload = rootView;
        this.clContent = clContent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DeeplinkDownloadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating unattached and then calling addView keeps attach optional; a true flag with a
        // null parent fails at addView.
        View root = inflater.inflate(R.layout.deeplink_download, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DeeplinkDownloadBinding bind(@NonNull View rootView) {
        return new DeeplinkDownloadBinding((ConstraintLayout) rootView,
                (LinearLayout) require(rootView, R.id.cl_content));
    }

    /**
     * Throws NullPointerException with the resource name when cl_content is absent, so the content
     * field is never null.
     */
    private static View require(View rootView, int id) {
        View view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
