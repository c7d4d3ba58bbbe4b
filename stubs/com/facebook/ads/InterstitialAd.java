// Local stand-in for Audience Network's InterstitialAd (audience-network-sdk): loads locally on the
// main looper; show() opens AudienceNetworkActivity with a plain grey "Ad" placeholder, which reports
// displayed, impression, click and dismissed. No network.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private final Context context;
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;
    private boolean destroyed;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public InterstitialAdLoadConfigBuilder buildLoadAdConfig() {
        return new InterstitialAdLoadConfigBuilder();
    }

    public void loadAd(InterstitialLoadAdConfig config) {
        this.listener = config.listener;
        LocalLoad.post(this, placementId, () -> destroyed, () -> listener, () -> {
            loaded = true;
            listener.onAdLoaded(this);
        });
    }

    /** Opens the placeholder; false when nothing is loaded. The ad can be shown once. */
    public boolean show() {
        if (!loaded || destroyed) {
            return false;
        }
        loaded = false;
        InterstitialAd ad = this;
        AudienceNetworkActivity.open(context, new AudienceNetworkActivity.Events() {
            @Override
            public void onShown() {
                if (listener != null) {
                    listener.onInterstitialDisplayed(ad);
                    listener.onLoggingImpression(ad);
                }
            }

            @Override
            public void onClicked() {
                if (listener != null) {
                    listener.onAdClicked(ad);
                }
            }

            @Override
            public void onClosed() {
                if (listener != null) {
                    listener.onInterstitialDismissed(ad);
                }
            }
        });
        return true;
    }

    @Override
    public void destroy() {
        destroyed = true;
        loaded = false;
        listener = null;
    }

    public static final class InterstitialLoadAdConfig {
        final InterstitialAdListener listener;
        /**
         * This stub keeps the bid but never reads it, unlike the SDK, which loads the ad that the
         * bid payload names.
         */
        final String bid;

        InterstitialLoadAdConfig(InterstitialAdListener listener, String bid) {
            this.listener = listener;
            this.bid = bid;
        }
    }

    public static final class InterstitialAdLoadConfigBuilder {
        private InterstitialAdListener listener;
        private String bid;

        public InterstitialAdLoadConfigBuilder withBid(String bid) {
            this.bid = bid;
            return this;
        }

        public InterstitialAdLoadConfigBuilder withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return new InterstitialLoadAdConfig(listener, bid);
        }
    }
}
