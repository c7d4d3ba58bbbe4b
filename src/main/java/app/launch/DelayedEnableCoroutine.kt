package app.launch

import ads.AdManager
import ads.AdPlacement

// Preloads the interstitial ads, then continues the launch after 5 seconds
suspend fun LaunchActivity.delayedEnable() {
    AdManager.loadInsertAd(AdPlacement.DEFAULT)
    AdManager.loadInsertAd(AdPlacement.SECOND)
    // The 5000 ms wait is fixed and does not check whether either ad loaded.
    kotlinx.coroutines.delay(5000L)
    proceed(true)
}
