// Local stand-in for Play Billing's SkuDetailsResponseListener (com.android.billingclient:billing 7): the callback that the
// stand-in BillingClient answers.
package com.android.billingclient.api;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, java.util.List<SkuDetails> skuDetailsList);
}
