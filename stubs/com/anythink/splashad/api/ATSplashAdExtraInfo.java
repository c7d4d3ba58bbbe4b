// Local stand-in for AnyThink's ATSplashAdExtraInfo (TopOn/AnyThink SDK, com.anythink.sdk; not served
// by Maven Central): passed with a splash ad's dismissal.
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {
    ATSplashAdExtraInfo() {
    }
}
