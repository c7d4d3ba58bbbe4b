/*
 * Callback that, on onViewCreated, asks the owning SettingsFragment to update consent visibility
 * with the refresh flag given at construction. The FormError argument is ignored, and show does
 * nothing.
 */
package app.browser.settings;

import app.config.SnackbarCallback;

public final class ConsentShowCallback implements SnackbarCallback {

    public final SettingsFragment owner;
    public final boolean refresh;

    public ConsentShowCallback(SettingsFragment settingsFragment, boolean refresh) {
        this.owner = settingsFragment;
        this.refresh = refresh;
    }

    @Override
    public final void onViewCreated(com.google.android.ump.FormError error) {
        SettingsFragment settingsFragment = this.owner;
        settingsFragment.updateConsentVisibility(this.refresh);
    }

    @Override
    public final void show() {
    }
}
