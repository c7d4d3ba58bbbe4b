package app.ads

/**
 * The shared loader of each ad network, made on first use: Google Mobile Ads (network type 4, no
 * bidding), the Audience Network bidder, the AnyThink SDK start, and the AnyThink placements whose
 * ad is ready. Several names of the ad code reach the same slot.
 */
object AdConfigHolder {
    @JvmField
    var mobileAdsProvider: MobileAdsProvider? = null

    @JvmField
    var sdkInitializer: SdkInitializer? = null

    /** A second AnyThink start, the same kind of loader as [sdkInitializer]. */
    @JvmField
    var initializer: SdkInitializer? = null

    @JvmField
    var facebookBidder: FacebookBidder? = null

    @JvmField
    var loaded: LoadedPlacements? = null

    /** [mobileAdsProvider], as the ad request code names it. */
    var activityHolder: MobileAdsProvider?
        get() = mobileAdsProvider
        set(value) {
            mobileAdsProvider = value
        }

    /** [facebookBidder], as the ad request code names it. */
    var apiClient: FacebookBidder?
        get() = facebookBidder
        set(value) {
            facebookBidder = value
        }

    /** [loaded], as the splash and delegate code name it. */
    var loadedPlacements: LoadedPlacements?
        get() = loaded
        set(value) {
            loaded = value
        }
}
