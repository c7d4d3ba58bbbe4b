package app.filter

/**
 * The junk rules a scan uses, as the "list" maps of the garbage configs hold them: for each app
 * package (or ad network), label -> folders relative to the storage root.
 */
class ScanFilter(
    val appRules: Map<String, Map<String, List<String>>> = emptyMap(),
    val adRules: Map<String, Map<String, List<String>>> = emptyMap()
)
