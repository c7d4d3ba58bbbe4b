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
        this.primaryLazy = kotlin.LazyKt.lazy(SingletonProvider.primaryProvider);
        this.secondaryLazy = kotlin.LazyKt.lazy(SingletonProvider.secondaryProvider);
    }
}
