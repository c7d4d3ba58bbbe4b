package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.ai.king.browser.R;

/**
 * View binding shared by several two-view layouts: a root holding a first and a second view, with
 * the layout told apart by [variant] (0 the Lottie test page, 1 a QR action row, 4 a media cell,
 * 5 the File tab's permission footer; 2 the weather info popup that {@link #inflate} builds).
 */
public final class FooterBinding implements ViewBinding {

    @NonNull
    private final ViewGroup rootView;

    /** The first view: a media cell's image, the footer's arrow, a row's icon, the popup's title. */
    @NonNull
    public final View imageView;

    /** The second view: a media cell's mark, the footer's permission row, a row's label, the popup's text. */
    @NonNull
    public final View actionView;

    /** The action icon of a QR result row (variant 1): the same view as imageView. */
    @NonNull
    public final View icon;

    /** The action title of a QR result row (variant 1): the same view as actionView. */
    @NonNull
    public final View label;

    public final int variant;

    public FooterBinding(@NonNull ViewGroup rootView, @NonNull View imageView, @NonNull View actionView, int variant) {
        this.icon = imageView;
        this.label = actionView;
        this.rootView = rootView;
        this.imageView = imageView;
        this.actionView = actionView;
        this.variant = variant;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /** The root view, under the name the weather popup calls. */
    @NonNull
    public View a() {
        return rootView;
    }

    /** A media cell's thumbnail (the first view). */
    @NonNull
    public View getIvMedia() {
        return imageView;
    }

    /** The permission row of the File tab's footer (the second view). */
    @NonNull
    public View getFl() {
        return actionView;
    }

    /** The weather popup's title (the first view). */
    @NonNull
    public TextView getTvTitle() {
        return (TextView) imageView;
    }

    /** The weather popup's description (the second view). */
    @NonNull
    public TextView getTvDesc() {
        return (TextView) actionView;
    }

    /** Inflates the weather info popup (popup_info: a title over a description). */
    @NonNull
    public static FooterBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.popup_info, null, false);
        TextView title = (TextView) require(root, R.id.tv_title);
        TextView desc = (TextView) require(root, R.id.tv_desc);
        return new FooterBinding((ViewGroup) root, title, desc, 2);
    }

    private static View require(View rootView, int id) {
        View view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
