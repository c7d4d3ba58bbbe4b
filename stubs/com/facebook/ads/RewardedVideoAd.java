// Local stand-in for Audience Network's RewardedVideoAd (audience-network-sdk): loads a placeholder
// locally, on the main looper. No network.
package com.facebook.ads;

import android.content.Context;

/**
 * Only loading is imitated: there is no show method, nothing in this class fires the completed or
 * closed events, and the bid and cache-failure flag are kept but never read.
 */
public class RewardedVideoAd implements Ad {
    private final String placementId;
    private RewardedVideoAdListener listener;
    private boolean destroyed;

    public RewardedVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public RewardedVideoAdLoadConfigBuilder buildLoadAdConfig() {
        return new RewardedVideoAdLoadConfigBuilder();
    }

    public void loadAd(RewardedVideoLoadAdConfig config) {
        this.listener = config.listener;
        LocalLoad.post(this, placementId, () -> destroyed, () -> listener, () -> {
            listener.onAdLoaded(this);
        });
    }

    @Override
    public void destroy() {
        destroyed = true;
        listener = null;
    }

    public static final class RewardedVideoLoadAdConfig {
        final RewardedVideoAdListener listener;
        final String bid;
        final boolean failOnCacheFailure;

        RewardedVideoLoadAdConfig(RewardedVideoAdListener listener, String bid, boolean failOnCacheFailure) {
            this.listener = listener;
            this.bid = bid;
            this.failOnCacheFailure = failOnCacheFailure;
        }
    }

    public static final class RewardedVideoAdLoadConfigBuilder {
        private RewardedVideoAdListener listener;
        private String bid;
        private boolean failOnCacheFailure;

        public RewardedVideoAdLoadConfigBuilder withBid(String bid) {
            this.bid = bid;
            return this;
        }

        public RewardedVideoAdLoadConfigBuilder withAdListener(RewardedVideoAdListener listener) {
            this.listener = listener;
            return this;
        }

        public RewardedVideoAdLoadConfigBuilder withFailOnCacheFailureEnabled(boolean enabled) {
            this.failOnCacheFailure = enabled;
            return this;
        }

        public RewardedVideoLoadAdConfig build() {
            return new RewardedVideoLoadAdConfig(listener, bid, failOnCacheFailure);
        }
    }
}
