package app.location

import android.app.Activity
import android.content.Context
import android.location.LocationManager
import android.os.Looper
import androidx.core.location.LocationManagerCompat
import app.config.KvStore
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices

/** The last known location and the climate service's location id/version, as stored for the weather calls. */
object LocationProvider {

    /** Logger of the location callbacks (failures to get a position are reported here). */
    val logger: java.util.logging.Logger = java.util.logging.Logger.getLogger("LocationProvider")

    /** Last saved latitude and longitude; -1000 when none was saved (the weather calls' "no location"). */
    fun primaryLocation(): Pair<Double?, Double?> {
        if (!KvStore.contains("KEY_LAST_LOC_LAT") || !KvStore.contains("KEY_LAST_LOC_LON")) return Pair(-1000.0, -1000.0)
        return Pair(KvStore.getDouble("KEY_LAST_LOC_LAT"), KvStore.getDouble("KEY_LAST_LOC_LON"))
    }

    /** The location id and version the climate service gave last; null before its first answer. */
    fun secondaryLocation(): Pair<Long?, Long?> {
        val id = if (KvStore.contains("KEY_LOCATION_ID")) KvStore.getLong("KEY_LOCATION_ID", 0L) else null
        val version = if (KvStore.contains("KEY_LOCATION_VERSION")) KvStore.getLong("KEY_LOCATION_VERSION", 0L) else null
        return Pair(id, version)
    }

    /** Stores the location id and version from a climate answer; a null leaves the stored value. */
    fun saveCycleTimes(locationId: Long?, locationVersion: Long?) {
        if (locationId != null) KvStore.put(locationId, "KEY_LOCATION_ID")
        if (locationVersion != null) KvStore.put(locationVersion, "KEY_LOCATION_VERSION")
    }

    /** The last saved latitude and longitude (see [primaryLocation]). */
    fun getLastCoordinates(): Pair<Double?, Double?> = primaryLocation()

    /** The climate service's location id and version (see [secondaryLocation]). */
    fun getCycleTimes(): Pair<Long?, Long?> = secondaryLocation()

    /** The last saved latitude and longitude, as the weather refresh names them (see [primaryLocation]). */
    fun coordinates(): Pair<Double?, Double?> = primaryLocation()

    /** The climate service's location id and version, as the weather refresh names them (see [secondaryLocation]). */
    fun versions(): Pair<Long?, Long?> = secondaryLocation()

    /** Whether the device's location is switched on. */
    fun isLocationEnabled(context: Context): Boolean {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager? ?: return false
        return LocationManagerCompat.isLocationEnabled(manager)
    }

    /**
     * Asks the fused location provider for one position; when it comes, stores it as the last
     * coordinates (what the weather calls send) and runs [onFix]. Nothing happens without the
     * location permission or while no position is available.
     */
    fun requestLocation(activity: Activity, onFix: () -> Unit) {
        val client = LocationServices.getFusedLocationProviderClient(activity)
        val callback = object : LocationCallback() {
            override fun onLocationResult(result: LocationResult) {
                client.removeLocationUpdates(this)
                if (pending?.second === this) pending = null
                val location = result.lastLocation ?: return
                KvStore.put(location.latitude, "KEY_LAST_LOC_LAT")
                KvStore.put(location.longitude, "KEY_LAST_LOC_LON")
                onFix()
            }
        }
        removeUpdates()
        pending = client to callback
        client.requestLocationUpdates(LocationRequest.Builder(10_000L).build(), callback, Looper.getMainLooper())
    }

    /**
     * [requestLocation] for Java callers whose handler takes the position itself: stores it as the
     * last coordinates, then hands it to [onLocation].
     */
    @JvmName("requestLocation")
    fun requestLocationWith(activity: Activity, onLocation: (android.location.Location) -> Any?) {
        val client = LocationServices.getFusedLocationProviderClient(activity)
        val callback = object : LocationCallback() {
            override fun onLocationResult(result: LocationResult) {
                client.removeLocationUpdates(this)
                if (pending?.second === this) pending = null
                val location = result.lastLocation ?: return
                KvStore.put(location.latitude, "KEY_LAST_LOC_LAT")
                KvStore.put(location.longitude, "KEY_LAST_LOC_LON")
                onLocation(location)
            }
        }
        removeUpdates()
        pending = client to callback
        client.requestLocationUpdates(LocationRequest.Builder(10_000L).build(), callback, Looper.getMainLooper())
    }

    /** The last saved latitude and longitude, as the weather push names them (see [primaryLocation]). */
    fun getCoordinates(): Pair<Double?, Double?> = primaryLocation()

    /** The climate service's location id and version, as the weather push names them (see [secondaryLocation]). */
    fun getRegion(): Pair<Long?, Long?> = secondaryLocation()

    /** The request still waiting for a position (the client and its callback), if any. */
    private var pending: Pair<com.google.android.gms.location.FusedLocationProviderClient, LocationCallback>? = null

    /** Stops waiting for a position (the weather screen calls it when it goes to the background). */
    fun removeUpdates() {
        val (client, callback) = pending ?: return
        pending = null
        client.removeLocationUpdates(callback)
    }
}
