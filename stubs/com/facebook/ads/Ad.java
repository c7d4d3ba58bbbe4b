// Local stand-in for Audience Network's Ad interface (com.facebook.android:audience-network-sdk; the
// served 5.8.0 AAR only loads its code from a bundled dex at run time, which cannot run on the JVM).
package com.facebook.ads;

public interface Ad {
    String getPlacementId();

    void destroy();
}
