/*
 * Holds typed references to the default browser guide dialog: the content container, the submit
 * button and the later link. inflate builds dialog_default_browser_guide and passes its root to
 * bind, which looks up the three children and calls the constructor. Any missing child makes bind
 * throw rather than return a partial binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.ai.king.browser.R;

/** View binding of dialog_default_browser_guide: the set-as-default-browser guide sheet. */
public final class DialogDefaultBrowserGuideBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout llAll;

    @NonNull
    public final TextView btnSubmit;

    @NonNull
    public final TextView tvLater;

    /**
     * Public, so a caller may build it from its own views; btnSubmit and tvLater are both TextView
     * and swap without a compile error.
     */
    public DialogDefaultBrowserGuideBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llAll, @NonNull TextView btnSubmit, @NonNull TextView tvLater) {
        this.rootView = rootView;
        this.llAll = llAll;
        this.btnSubmit = btnSubmit;
        this.tvLater = tvLater;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogDefaultBrowserGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDefaultBrowserGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so bind receives the layout root rather than parent.
        View root = inflater.inflate(R.layout.dialog_default_browser_guide, parent, false);
        // Needs a non-null parent when true; a null one throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDefaultBrowserGuideBinding bind(@NonNull View rootView) {
        LinearLayout llAll = (LinearLayout) require(rootView, R.id.ll_all);
        // Typed as TextView, not Button; a Button under this ID still passes the cast, since
        // Button extends TextView.
        TextView btnSubmit = (TextView) require(rootView, R.id.btn_submit);
        TextView tvLater = (TextView) require(rootView, R.id.tv_later);
        return new DialogDefaultBrowserGuideBinding((LinearLayout) rootView, llAll, btnSubmit, tvLater);
    }

    /**
     * A null lookup becomes a NullPointerException with the ID's resource name, thrown before the
     * constructor runs.
     */
    private static View require(View rootView, int id) {
        View view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
