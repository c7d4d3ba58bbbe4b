// Local stand-in for OpenMediation's full-screen ad event listener (OpenMediation SDK; not served by
// Maven Central): the callbacks the SDK makes while a full-screen ad is shown. T is the ad data the
// paid and clicked events carry. Nothing here loads or shows ads; the app's queues hold listeners of
// this type and call them.
package com.openmediation.sdk.api.listener;

public interface AdFullEventListener<T> extends OMAdRenderShowListener {
    void onAdShown();

    void onAdClicked(T data);

    void onAdPaid(T data);

    void onAdReward();

    void onAdDismissed();

    void onAdClose();
}
