package app.browser.settings;

import app.file.category.SingletonProvider;

public final class SettingsViewModel extends androidx.lifecycle.ViewModel {

    public final kotlin.Lazy primaryLazy;
    public final kotlin.Lazy secondaryLazy;

    /**
     * Wraps SingletonProvider's primary and secondary providers with oi.k_2.a when the model is
     * constructed.
     */
    public SettingsViewModel() {
        this.primaryLazy = kotlin.LazyKt.lazy(SingletonProvider.FB_IMG_PATH);
        this.secondaryLazy = kotlin.LazyKt.lazy(SingletonProvider.FB_IMG_ZIP_PATH);
    }

    /** The feedback's picture folder (fb_img in the cache), where the picked pictures are copied. */
    @SuppressWarnings("unchecked")
    public kotlin.Lazy<String> getTempPath() {
        return (kotlin.Lazy<String>) this.primaryLazy;
    }

    /** The zip the picture folder is packed into for the upload (fb_img_zip in the cache). */
    @SuppressWarnings("unchecked")
    public kotlin.Lazy<String> getFilePath() {
        return (kotlin.Lazy<String>) this.secondaryLazy;
    }

    /** The picture folder (see getTempPath), cleared after the feedback is sent. */
    @SuppressWarnings("unchecked")
    public kotlin.Lazy<String> getTempFilePath() {
        return (kotlin.Lazy<String>) this.primaryLazy;
    }

    /** The upload zip (see getFilePath), deleted after the feedback is sent. */
    @SuppressWarnings("unchecked")
    public kotlin.Lazy<String> getTempOutputPath() {
        return (kotlin.Lazy<String>) this.secondaryLazy;
    }
}
