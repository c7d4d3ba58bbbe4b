package app.location

/**
 * Why a location request gave no position: none, location services off, or a failure while
 * acquiring the position.
 */
enum class LocationError {
    NONE,
    LOCATION_SERVICES_DISABLED,
    ERROR_WHILE_ACQUIRING_POSITION
}
