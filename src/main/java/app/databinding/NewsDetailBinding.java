/*
 * Holds the views of the news article screen: a ConstraintLayout root, back, home and more title
 * icons, a loading layer with its Lottie animation, a progress bar, a ViewStub for the no-network
 * layout and the WebView. There is no inflate or bind, so the caller finds each view and passes
 * all nine to the public constructor, which stores them unchecked. getRoot returns root typed as a
 * plain View.
 */
package app.databinding;

import android.view.View;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

/** Binding of activity_news_detail: title bar, loading layer, progress, no-network stub, web view. */
public final class NewsDetailBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ConstraintLayout clLoading;
    @NonNull
    public final AppCompatImageView ivTitleBack;
    @NonNull
    public final AppCompatImageView ivTitleHome;
    @NonNull
    public final AppCompatImageView ivTitleMore;
    @NonNull
    public final LottieAnimationView lottieLoading;
    @NonNull
    public final ProgressBar progressBar;
    /**
     * This is still a ViewStub until inflated. After inflation the stub leaves the hierarchy, so
     * this field keeps pointing at the stub, not at the inflated layout.
     */
    @NonNull
    public final ViewStub noNetworkStub;
    @NonNull
    public final WebView webView;

    public NewsDetailBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout clLoading,
                             @NonNull AppCompatImageView ivTitleBack, @NonNull AppCompatImageView ivTitleHome,
                             @NonNull AppCompatImageView ivTitleMore, @NonNull LottieAnimationView lottieLoading,
                             @NonNull ProgressBar progressBar, @NonNull ViewStub noNetworkStub,
                             @NonNull WebView webView) {
        this.root = root;
        this.clLoading = clLoading;
        this.ivTitleBack = ivTitleBack;
        this.ivTitleHome = ivTitleHome;
        this.ivTitleMore = ivTitleMore;
        this.lottieLoading = lottieLoading;
        this.progressBar = progressBar;
        this.noNetworkStub = noNetworkStub;
        this.webView = webView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
