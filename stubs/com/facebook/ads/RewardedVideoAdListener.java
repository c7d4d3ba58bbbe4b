// Local stand-in for Audience Network's RewardedVideoAdListener (audience-network-sdk): adds the
// completed and closed events of a rewarded video.
package com.facebook.ads;

public interface RewardedVideoAdListener extends AdListener {
    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();
}
