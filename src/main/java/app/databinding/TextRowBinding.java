/*
 * Binds one category header row of the recommended-websites grid. inflate creates
 * item_recommend_header and hands the root to bind, which finds the icon, its letter fallback and
 * the title by id and throws at the first one missing. The root is kept only as a plain View.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.ai.king.browser.R;
import util.ViewUtils;

/** Binding of a category header in the recommended-websites grid: icon (or its letter) and title. */
public final class TextRowBinding implements ViewBinding {
    @NonNull
    public final View root;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final TextView tvIcon;
    @NonNull
    public final TextView tvTitle;

    private TextRowBinding(@NonNull View root, @NonNull ImageView ivIcon, @NonNull TextView tvIcon, @NonNull TextView tvTitle) {
        this.root = root;
        this.ivIcon = ivIcon;
        this.tvIcon = tvIcon;
        this.tvTitle = tvTitle;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    @NonNull
    public static TextRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false yields the header's own root for bind. With attachToParent true and a
        // null parent, the row is just left unattached.
        View view = inflater.inflate(R.layout.item_recommend_header, parent, false);
        if (attachToParent && parent != null) parent.addView(view);
        return bind(view);
    }

    @NonNull
    public static TextRowBinding bind(@NonNull View view) {
        // Each of the three lookups throws at the first missing id, naming that id's resource. The
        // casts also require iv_icon to be an ImageView and both text ids to be TextViews.
        ImageView ivIcon = (ImageView) ViewUtils.findChildViewById(R.id.iv_icon, view);
        if (ivIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.iv_icon));
        }
        TextView tvIcon = (TextView) ViewUtils.findChildViewById(R.id.tv_icon, view);
        if (tvIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.tv_icon));
        }
        TextView tvTitle = (TextView) ViewUtils.findChildViewById(R.id.tv_title, view);
        if (tvTitle == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.tv_title));
        }
        // The root is passed as the plain View it came in as, with no cast, so the header layout
        // may use any root view type.
        return new TextRowBinding(view, ivIcon, tvIcon, tvTitle);
    }
}
