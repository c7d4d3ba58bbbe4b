package app.garbage.scan

import ads.AdManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Completes the scan as soon as an ad is loaded, or once durationMs has passed.
suspend fun scanProgressTicker(durationMs: Long) {
    var elapsed = 0L
    var isDone = false
    // Elapsed time counts only the 500 ms delays, so 3000 ms gives at most six ad checks.
    while (!isDone && elapsed < durationMs) {
        if (AdManager.hasAnyAdLoaded()) {
            isDone = true
            withContext(Dispatchers.Main) { notifyScanCompletedNow() }
        }
        kotlinx.coroutines.delay(500)
        elapsed += 500
    }
    // Runs only if no ad was seen, so exactly one completion path fires.
    if (!isDone) {
        withContext(Dispatchers.Main) { notifyScanCompletedLate() }
    }
}
