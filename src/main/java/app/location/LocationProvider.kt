package app.location

import app.config.KvStore

/** The last known location and the climate service's location id/version, as stored for the weather calls. */
object LocationProvider {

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
}
