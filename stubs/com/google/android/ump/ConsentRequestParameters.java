// Local stand-in for the UMP SDK's ConsentRequestParameters (com.google.android.ump:user-messaging-platform):
// the debug settings of a consent update request.
package com.google.android.ump;

public final class ConsentRequestParameters {
    private final ConsentDebugSettings consentDebugSettings;

    private ConsentRequestParameters(ConsentDebugSettings consentDebugSettings) {
        this.consentDebugSettings = consentDebugSettings;
    }

    public static final class Builder {
        private ConsentDebugSettings consentDebugSettings;

        public Builder setConsentDebugSettings(ConsentDebugSettings consentDebugSettings) {
            this.consentDebugSettings = consentDebugSettings;
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters(consentDebugSettings);
        }
    }
}
