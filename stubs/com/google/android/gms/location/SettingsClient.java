// Local stand-in for Google Play services location (com.google.android.gms:play-services-location),
// whose fused provider needs Play services on a device: checks whether location is on.
package com.google.android.gms.location;

import com.google.android.gms.tasks.Task;

public interface SettingsClient {
    Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request);
}
