/*
 * Pairs a hint sheet's LinearLayout root with its OK button; with a public constructor and no
 * inflate or bind, the caller must find both views and pass them in.
 */
package app.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** View binding of dialog_download_hint: the download hint sheet with its OK button. */
public final class DialogDownloadHintBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvOk;

    /**
     * Stores both references as given, with no id lookups.
     */
    public DialogDownloadHintBinding(@NonNull LinearLayout rootView, @NonNull TextView tvOk) {
        this.rootView = rootView;
        this.tvOk = tvOk;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
