// Local stand-in for Play Billing's BillingFlowParams (com.android.billingclient:billing 7): what a
// purchase flow buys (product details with an offer token, or a SkuDetails) and for which account.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class BillingFlowParams {
    final List<ProductDetailsParams> productDetailsParamsList;
    final SkuDetails skuDetails;
    final String obfuscatedAccountId;
    final String obfuscatedProfileId;

    private BillingFlowParams(Builder builder) {
        this.productDetailsParamsList = builder.productDetailsParamsList;
        this.skuDetails = builder.skuDetails;
        this.obfuscatedAccountId = builder.obfuscatedAccountId;
        this.obfuscatedProfileId = builder.obfuscatedProfileId;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private List<ProductDetailsParams> productDetailsParamsList;
        private SkuDetails skuDetails;
        private String obfuscatedAccountId;
        private String obfuscatedProfileId;

        private Builder() {
        }

        public Builder setProductDetailsParamsList(List<ProductDetailsParams> productDetailsParamsList) {
            this.productDetailsParamsList = new ArrayList<>(productDetailsParamsList);
            return this;
        }

        /** @deprecated as in the real library; use setProductDetailsParamsList. */
        @Deprecated
        public Builder setSkuDetails(SkuDetails skuDetails) {
            this.skuDetails = skuDetails;
            return this;
        }

        public Builder setObfuscatedAccountId(String obfuscatedAccountId) {
            this.obfuscatedAccountId = obfuscatedAccountId;
            return this;
        }

        public Builder setObfuscatedProfileId(String obfuscatedProfileId) {
            this.obfuscatedProfileId = obfuscatedProfileId;
            return this;
        }

        /**
         * Unlike the real builder, which also throws IllegalArgumentException when the list holds
         * a null entry or products of different product types, this stub checks only that exactly
         * one of a non-empty product list and a SkuDetails is set.
         */
        public BillingFlowParams build() {
            boolean hasProducts = productDetailsParamsList != null && !productDetailsParamsList.isEmpty();
            if (!hasProducts && skuDetails == null) {
                throw new IllegalArgumentException("Details of the products must be provided.");
            }
            if (hasProducts && skuDetails != null) {
                throw new IllegalArgumentException("Set SkuDetails or ProductDetailsParams, not both.");
            }
            return new BillingFlowParams(this);
        }
    }

    public static final class ProductDetailsParams {
        final ProductDetails productDetails;
        final String offerToken;

        private ProductDetailsParams(ProductDetails productDetails, String offerToken) {
            this.productDetails = productDetails;
            this.offerToken = offerToken;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private ProductDetails productDetails;
            private String offerToken;

            private Builder() {
            }

            /** Takes the one-time offer's token too, when the product has one. */
            public Builder setProductDetails(ProductDetails productDetails) {
                this.productDetails = productDetails;
                if (productDetails.getOneTimePurchaseOfferDetails() != null) {
                    this.offerToken = productDetails.getOneTimePurchaseOfferDetails().offerToken;
                }
                return this;
            }

            public Builder setOfferToken(String offerToken) {
                this.offerToken = offerToken;
                return this;
            }

            public ProductDetailsParams build() {
                if (productDetails == null) {
                    throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
                }
                if (productDetails.getSubscriptionOfferDetails() != null && offerToken == null) {
                    throw new NullPointerException("offerToken is required for constructing ProductDetailsParams for subscriptions.");
                }
                return new ProductDetailsParams(productDetails, offerToken);
            }
        }
    }
}
