/*
 * Listener for the consent form's dismissal that ignores the event and any FormError passed.
 */
package app.browser.settings;

public final class ConsentDismissListener implements com.google.android.ump.ConsentForm.OnConsentFormDismissedListener {

    @Override
    public final void onConsentFormDismissed(com.google.android.ump.FormError error) {
    }
}
