// Local stand-in for Google Play services location (com.google.android.gms:play-services-location),
// whose fused provider needs Play services on a device: which location sources are usable; both
// are while the "standin.location" setting is set (see LocationServices).
package com.google.android.gms.location;

public final class LocationSettingsStates {
    private final boolean usable;

    LocationSettingsStates(boolean usable) {
        this.usable = usable;
    }

    public boolean isGpsUsable() {
        return usable;
    }

    public boolean isNetworkLocationUsable() {
        return usable;
    }

    public boolean isLocationUsable() {
        return isGpsUsable() || isNetworkLocationUsable();
    }
}
