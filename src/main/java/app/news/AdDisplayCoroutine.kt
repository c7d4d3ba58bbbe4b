/*
 * Runs after a news page starts loading. It keeps the loading screen up until at least two seconds
 * have passed since activity.loadStartTime, waits up to three more seconds for an interstitial,
 * then calls showInsertAd and hides clLoading.
 */
package app.news

import ads.AdManager
import android.os.SystemClock
import com.ai.king.browser.ui.news.NewsDetailActivity
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class AdDisplayCoroutine(private val activity: NewsDetailActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Keep the loading screen for at least two seconds
        val minDuration = TimeUnit.SECONDS.toMillis(2L)
        val elapsed = SystemClock.elapsedRealtime() - activity.loadStartTime
        // Example: with 500 ms elapsed, remaining is 1500; with 2500 ms elapsed, it is 0 and no
        // delay runs.
        val remaining = if (elapsed < minDuration) minDuration - elapsed else 0L
        if (remaining > 0L) {
            delay(remaining)
        }
        // Wait up to six more half-second steps for the interstitial to become ready
        if (!AdManager.isInterstitialReady()) {
            for (i in 0 until 6) {
                delay(500L)
                if (AdManager.isInterstitialReady()) {
                    break
                }
            }
        }
        // Reached whether or not the polling above ended with the ad ready.
        AdManager.showInsertAd(
            activity,
            "Ad_News_Open_Insert",
            callback = InterstitialCallback(activity, 0)
        )
        val clLoading = activity.requireViewBinding().clLoading
        clLoading.visibility = 8
    }
}
