/*
 * Wraps an already inflated no-network message box. bind looks up its refresh TextView below the
 * given view and throws a NullPointerException naming tv_refresh when the lookup returns null.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ai.king.browser.R;

import util.ViewUtils;

/** Binding of the no-network message box with its refresh button. */
public final class NoNetworkContentBinding implements ViewBinding {
    @NonNull
    public final View root;
    @NonNull
    public final TextView tvRefresh;

    private NoNetworkContentBinding(@NonNull View root, @NonNull TextView tvRefresh) {
        this.root = root;
        this.tvRefresh = tvRefresh;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    @NonNull
    public static NoNetworkContentBinding bind(@NonNull View view) {
        TextView tvRefresh = (TextView) ViewUtils.findChildViewById(R.id.tv_refresh, view);
        if (tvRefresh == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(R.id.tv_refresh));
        }
        // The given view becomes root unchanged and without a cast, so the binding accepts any
        // View type as its root.
        return new NoNetworkContentBinding(view, tvRefresh);
    }
}
