// Local stand-in for Google Play services location (com.google.android.gms:play-services-location),
// whose fused provider needs Play services on a device: whether locations can be had.
package com.google.android.gms.location;

public final class LocationAvailability {
    private final boolean available;

    LocationAvailability(boolean available) {
        this.available = available;
    }

    public boolean isLocationAvailable() {
        return available;
    }
}
