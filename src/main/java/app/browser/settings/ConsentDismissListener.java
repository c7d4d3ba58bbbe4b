package app.browser.settings;

/**
 * Ignores the dismissal and any error passed with it.
 */
public final class ConsentDismissListener implements pc.c_2 {

    @Override
    public final void onConsentFormDismissed(pc.j_2 error) {
    }
}
