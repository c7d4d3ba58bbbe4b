// Local stand-in for Play Billing's PurchasesUpdatedListener (com.android.billingclient:billing 7): the callback that the
// stand-in BillingClient answers.
package com.android.billingclient.api;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, java.util.List<Purchase> purchases);
}
