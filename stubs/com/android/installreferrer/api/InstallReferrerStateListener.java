// Local stand-in for the Play Install Referrer library's InstallReferrerStateListener
// (com.android.installreferrer:installreferrer).
package com.android.installreferrer.api;

public interface InstallReferrerStateListener {
    void onInstallReferrerSetupFinished(int responseCode);

    void onInstallReferrerServiceDisconnected();
}
