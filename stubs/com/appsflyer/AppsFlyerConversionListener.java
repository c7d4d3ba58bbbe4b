// Local stand-in for the AppsFlyer SDK's conversion listener interface (com.appsflyer:af-android-sdk);
// the stand-in SDK answers it with an organic install (no network).
package com.appsflyer;

import java.util.Map;

public interface AppsFlyerConversionListener {
    void onConversionDataSuccess(Map<String, Object> conversionData);

    void onConversionDataFail(String error);

    void onAppOpenAttribution(Map<String, String> attributionData);

    void onAttributionFailure(String error);
}
