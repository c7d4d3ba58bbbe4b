/*
 * Binds the deeplink sheet's container, its confirm button and five ViewStubs, one per card kind.
 * inflate creates the sheet unattached and adds it to the parent only on request, then bind
 * resolves all seven required children by id. After a stub is inflated it leaves the hierarchy, so
 * its field here still points to the detached stub. The card's views must then come from the View
 * that inflate returns.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.ai.king.browser.R;

/** View binding of deeplink_dialog: the deeplink sheet (the card area with a stub per card kind, the confirm button). */
public final class DeeplinkDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Found by id inside the root, not the root itself; the stubs are looked up from the root, not
     * from this container.
     */
    @NonNull
    public final ConstraintLayout clDplk;

    @NonNull
    public final TextView btnConfirm;

    /**
     * Each stub field is set once at bind time. ViewStub.inflate works only once per stub, because
     * the stub has no parent afterwards and a second call throws.
     */
    @NonNull
    public final ViewStub vsNews;

    @NonNull
    public final ViewStub vsGarbage;

    @NonNull
    public final ViewStub vsTask;

    @NonNull
    public final ViewStub vsDownload;

    @NonNull
    public final ViewStub vsWeather;

    private DeeplinkDialogBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clDplk, @NonNull TextView btnConfirm, @NonNull ViewStub vsNews, @NonNull ViewStub vsGarbage, @NonNull ViewStub vsTask, @NonNull ViewStub vsDownload, @NonNull ViewStub vsWeather) {
        this.rootView = rootView;
        this.clDplk = clDplk;
        this.btnConfirm = btnConfirm;
        this.vsNews = vsNews;
        this.vsGarbage = vsGarbage;
        this.vsTask = vsTask;
        this.vsDownload = vsDownload;
        this.vsWeather = vsWeather;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DeeplinkDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true the parent must be non-null, since addView is called on it
        // directly.
        View root = inflater.inflate(R.layout.deeplink_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DeeplinkDialogBinding bind(@NonNull View rootView) {
        // Seven lookups in argument order; the first missing id aborts the whole bind and names
        // that resource.
        return new DeeplinkDialogBinding((LinearLayout) rootView,
                (ConstraintLayout) require(rootView, R.id.cl_dplk),
                (TextView) require(rootView, R.id.btn_confirm),
                (ViewStub) require(rootView, R.id.vs_news),
                (ViewStub) require(rootView, R.id.vs_garbage),
                (ViewStub) require(rootView, R.id.vs_task),
                (ViewStub) require(rootView, R.id.vs_download),
                (ViewStub) require(rootView, R.id.vs_weather));
    }

    private static View require(View rootView, int id) {
        View view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
