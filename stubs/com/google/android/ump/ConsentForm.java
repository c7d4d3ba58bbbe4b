// Local stand-in for the UMP SDK's ConsentForm (com.google.android.ump:user-messaging-platform): the
// dismiss callback of a consent or privacy options form.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
