// Local stand-in for Play Billing's AcknowledgePurchaseResponseListener (com.android.billingclient:billing 7): the callback that the
// stand-in BillingClient answers.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
