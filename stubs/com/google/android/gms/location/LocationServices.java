// Local stand-in for Google Play services location (com.google.android.gms:play-services-location),
// whose fused provider needs Play services on a device. The device here is a setting: the system
// property "standin.location" = "latitude,longitude[,accuracy metres]" (for example
// "52.5200,13.4050,20"). While it is set, location counts as on, the settings check succeeds and
// each update delivers that position (read anew each time); while it is unset, location counts as
// off: the check fails and a callback is told that no location is available. Updates need the
// ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION permission.
package com.google.android.gms.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class LocationServices {
    /** The system property that holds the device's position. */
    public static final String LOCATION_PROPERTY = "standin.location";
    /** LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE. */
    private static final int SETTINGS_CHANGE_UNAVAILABLE = 8502;

    private static final Map<LocationCallback, Runnable> UPDATES = new HashMap<>();

    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return new FusedLocationProviderClient() {
            @Override
            public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
                if (app.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        && app.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return Tasks.forException(new SecurityException(
                            "Client must have ACCESS_COARSE_LOCATION or ACCESS_FINE_LOCATION permission"));
                }
                removeLocationUpdates(callback);
                Handler handler = new Handler(looper != null ? looper : Looper.getMainLooper());
                Runnable update = new Runnable() {
                    @Override
                    public void run() {
                        synchronized (UPDATES) {
                            if (UPDATES.get(callback) != this) return;
                        }
                        Location location = currentLocation();
                        if (location == null) {
                            callback.onLocationAvailability(new LocationAvailability(false));
                        } else {
                            callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
                        }
                        handler.postDelayed(this, Math.max(1000L, request.getIntervalMillis()));
                    }
                };
                synchronized (UPDATES) {
                    UPDATES.put(callback, update);
                }
                handler.post(update);
                return Tasks.forResult(null);
            }

            @Override
            public Task<Void> removeLocationUpdates(LocationCallback callback) {
                synchronized (UPDATES) {
                    UPDATES.remove(callback);
                }
                return Tasks.forResult(null);
            }
        };
    }

    public static SettingsClient getSettingsClient(Context context) {
        return request -> currentLocation() != null
                ? Tasks.forResult(new LocationSettingsResponse(new LocationSettingsStates(true)))
                : Tasks.forException(new ApiException(new Status(SETTINGS_CHANGE_UNAVAILABLE,
                        "Location is off (" + LOCATION_PROPERTY + " is not set)")));
    }

    /** The position in the setting, or null when it is unset or can't be read. */
    static Location currentLocation() {
        String value = System.getProperty(LOCATION_PROPERTY);
        if (value == null || value.trim().isEmpty()) return null;
        String[] parts = value.split(",");
        try {
            Location location = new Location("fused");
            location.setLatitude(Double.parseDouble(parts[0].trim()));
            location.setLongitude(Double.parseDouble(parts[1].trim()));
            location.setAccuracy(parts.length > 2 ? Float.parseFloat(parts[2].trim()) : 10f);
            location.setTime(System.currentTimeMillis());
            location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            return location;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
