package adcallback;

import com.openmediation.sdk.api.listener.AdFullEventListener;

import admodel.AdConfig;

/** The show events of a full-screen or open ad, with the paid and click data as the app reads them. */
public interface AdEventListener extends AdFullEventListener<AdConfig> {
}
