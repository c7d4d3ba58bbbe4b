// Local stand-in for Play Billing's ProductDetailsResponseListener (com.android.billingclient:billing 7): the callback that the
// stand-in BillingClient answers.
package com.android.billingclient.api;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, java.util.List<ProductDetails> productDetailsList);
}
