package app.ads

/** The ad request code names the Google Mobile Ads loader so. */
typealias ActivityHolder = MobileAdsProvider

/** The ad request code names the Audience Network loader so. */
typealias ApiClient = FacebookBidder
