package app.browser.settings;

import app.file.category.SingletonProvider;

public final class SettingsViewModel extends androidx.lifecycle.z0_2 {

    public final oi.j_2 primaryLazy;
    public final oi.j_2 secondaryLazy;

    /**
     * Wraps SingletonProvider's primary and secondary providers with oi.k_2.a when the model is
     * constructed.
     */
    public SettingsViewModel() {
        this.primaryLazy = oi.k_2.a(SingletonProvider.primaryProvider);
        this.secondaryLazy = oi.k_2.a(SingletonProvider.secondaryProvider);
    }
}
