package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.ai.king.browser.R;

/**
 * View binding shared by three small layouts: the insert-ad screen (kind 0, its ad container), a
 * page of the download guide (kind 1, its image) and the suggestion popup (kind 2, its list).
 */
public final class InsertAdBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    public final int kind;

    /** Kind 0 only (null otherwise). */
    public final RelativeLayout rlAd;

    /** Kind 1 only (null otherwise). */
    public final ImageView imageView;

    /** Kind 2 only (null otherwise). */
    public final RecyclerView recyclerView;

    public InsertAdBinding(@NonNull View rootView, @NonNull View child, int kind) {
        this.rootView = rootView;
        this.kind = kind;
        this.rlAd = kind == 0 ? (RelativeLayout) child : null;
        this.imageView = kind == 1 ? (ImageView) child : null;
        this.recyclerView = kind == 2 ? (RecyclerView) child : null;
    }

    /** The insert-ad screen's ad container (kind 0): the frame the native ad is shown in. */
    @Nullable
    public RelativeLayout getAdContainer() {
        return rlAd;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /** Inflates one page of the download guide (R.layout.item_download_help_page). */
    @NonNull
    public static InsertAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_download_help_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InsertAdBinding bind(@NonNull View rootView) {
        ImageView image = rootView.findViewById(R.id.iv_help_page);
        if (image == null) {
            String name = rootView.getResources().getResourceName(R.id.iv_help_page);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        return new InsertAdBinding(rootView, image, 1);
    }
}
