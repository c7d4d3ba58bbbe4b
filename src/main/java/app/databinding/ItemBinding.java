package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ai.king.browser.R;

/**
 * Binding of the single-view news list rows: the loading footer (variant 1), the picture row
 * (variant 3) and the "no more news" text row ({@link #inflate}, variant 2).
 */
public final class ItemBinding implements ViewBinding {
    public final int variant;
    @NonNull
    public final View root;
    /** The text of the "no more news" row; null in the other variants. */
    public final TextView text;

    public ItemBinding(int variant, @NonNull ViewGroup root) {
        this.variant = variant;
        this.root = root;
        this.text = null;
    }

    private ItemBinding(@NonNull TextView text) {
        this.variant = 2;
        this.root = text;
        this.text = text;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    @NonNull
    public static ItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                      boolean attachToParent) {
        View view = inflater.inflate(R.layout.item_news_no_more, parent, false);
        if (attachToParent && parent != null) parent.addView(view);
        return new ItemBinding((TextView) view);
    }
}
