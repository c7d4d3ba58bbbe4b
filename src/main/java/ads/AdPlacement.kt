package ads

/** Which interstitial slot a load targets: the first, the second, or both (a preload). */
enum class AdPlacement {
    DEFAULT,
    SECOND,
    PRELOAD
}
