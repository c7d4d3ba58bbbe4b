/*
 * Holds the web screen's views as fields for callers. There is no inflate or bind, so whoever
 * constructs it must supply views already found in one tree, and getRoot returns the root given to
 * the constructor.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the single-page screen (activity_web_view): back arrow, title, loading bar and the
 * page's WebView; the root is also the container padded below the status bar.
 */
public final class BookmarkType implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final AppCompatImageView ivTitleBack;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final AppCompatTextView tvTitle;
    @NonNull
    public final WebView webView;

    /**
     * Stores the six references with no lookup or null check; container may be the same object as
     * root.
     */
    public BookmarkType(@NonNull ConstraintLayout root, @NonNull AppCompatImageView ivTitleBack,
                        @NonNull ProgressBar progressBar, @NonNull ConstraintLayout container,
                        @NonNull AppCompatTextView tvTitle, @NonNull WebView webView) {
        this.root = root;
        this.ivTitleBack = ivTitleBack;
        this.progressBar = progressBar;
        this.container = container;
        this.tvTitle = tvTitle;
        this.webView = webView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
