// Local stand-in for AnyThink's ATAdInfo (TopOn/AnyThink SDK, com.anythink.sdk; not served by Maven Central): the info of a filled stand-in
// ad; a placeholder earns nothing, so its eCPM is 0.
package com.anythink.core.api;

public class ATAdInfo {
    private final double ecpm;

    public ATAdInfo(double ecpm) {
        this.ecpm = ecpm;
    }

    public double getEcpm() {
        return ecpm;
    }
}
