package ads.measurement

/** The ad-services permission names (android.Manifest.permission), which the JVM Android jar lacks. */
object AdServicesManifest {
    object permission {
        const val ACCESS_ADSERVICES_ATTRIBUTION = "android.permission.ACCESS_ADSERVICES_ATTRIBUTION"
    }
}
