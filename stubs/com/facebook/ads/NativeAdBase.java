// Local stand-in for Audience Network's NativeAdBase (audience-network-sdk): a placeholder native ad
// that loads locally on the main looper (advertiser "Ad"), and the tags for its asset views.
// No network.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * Asset getters return fixed text once loaded and null before, where the SDK returns the served
 * ad's assets.
 */
public abstract class NativeAdBase implements Ad {
    final String placementId;
    NativeAdListener listener;
    boolean loaded;
    boolean destroyed;

    NativeAdBase(Context context, String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public NativeAdLoadConfigBuilder buildLoadAdConfig() {
        return new NativeAdLoadConfigBuilder();
    }

    public void loadAd(NativeLoadAdConfig config) {
        this.listener = config.listener;
        // The bid from withBid is ignored here, while the SDK loads the ad that bid names.
        LocalLoad.post(this, placementId, () -> destroyed, () -> listener, () -> {
            loaded = true;
            listener.onAdLoaded(this);
            listener.onMediaDownloaded(this);
        });
    }

    public String getAdvertiserName() {
        return loaded ? "Ad" : null;
    }

    public String getAdBodyText() {
        return loaded ? "" : null;
    }

    public String getAdCallToAction() {
        return loaded ? "Open" : null;
    }

    public abstract void unregisterView();

    @Override
    public void destroy() {
        unregisterView();
        destroyed = true;
        loaded = false;
        listener = null;
    }

    public enum NativeComponentTag {
        AD_ICON, AD_TITLE, AD_BODY, AD_CALL_TO_ACTION;

        /** Marks a view as holding this asset. */
        public static void tagView(View view, NativeComponentTag tag) {
            if (view != null && tag != null) {
                view.setTag(tag);
            }
        }
    }

    public static final class NativeLoadAdConfig {
        final NativeAdListener listener;
        final String bid;

        NativeLoadAdConfig(NativeAdListener listener, String bid) {
            this.listener = listener;
            this.bid = bid;
        }
    }

    public static final class NativeAdLoadConfigBuilder {
        private NativeAdListener listener;
        private String bid;

        public NativeAdLoadConfigBuilder withBid(String bid) {
            this.bid = bid;
            return this;
        }

        public NativeAdLoadConfigBuilder withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public NativeLoadAdConfig build() {
            return new NativeLoadAdConfig(listener, bid);
        }
    }
}
