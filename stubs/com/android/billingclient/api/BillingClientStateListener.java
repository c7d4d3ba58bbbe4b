// Local stand-in for Play Billing's BillingClientStateListener (com.android.billingclient:billing 7): the callback that the
// stand-in BillingClient answers.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);
    void onBillingServiceDisconnected();
}
