package app.launch

import ads.AdManager

// Polls every 333 ms until an ad is ready, then shows the loading state
suspend fun LaunchActivity.adReadinessPoll(withDelay: Boolean, skipCache: Boolean) {
    // The first check runs 2333 ms after start, and later checks every 333 ms.
    kotlinx.coroutines.delay(2000L)
    kotlinx.coroutines.delay(333L)
    while (true) {
        // While paused, the loop only waits, so it can end only by cancellation.
        if (!adPollPaused) {
            if (isDestroyed || isFinishing) return
            val interstitialReady = AdManager.isInterstitialReady()
            // The secondary loader only counts when the cache is not skipped
            val openAdReady = AdManager.loadingOpenAdLoader.loadedConfig() != null ||
                (AdManager.secondaryAdLoader.loadedConfig() != null && !skipCache)
            if (interstitialReady || openAdReady) {
                showLoading("pdAdJob")
                return
            }
        }
        kotlinx.coroutines.delay(333L)
    }
}
