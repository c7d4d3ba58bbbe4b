/*
 * After a one-second delay, checks whether the active network offers validated internet access. It
 * stores the answer in activity.networkAvailable, then either calls onNetworkConnected or shows
 * the NO_NETWORK state.
 */
package app.news

import android.content.Context
import android.net.ConnectivityManager
import app.work.constraints2.AppContext
import com.ai.king.browser.ui.news.NewsDetailActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import news.LoadState

class NetworkCheckCoroutine(private val activity: NewsDetailActivity) : suspend (CoroutineScope) -> Unit {

    /** The decompiled call shape: the continuation slot is unused. */
    constructor(activity: NewsDetailActivity, continuation: Any?) : this(activity)

    override suspend fun invoke(scope: CoroutineScope) {
        // The delay runs first, so the result reflects the network one second after launch.
        delay(1000L)
        val context: Context = activity ?: AppContext.get()
        val manager = context.getSystemService("connectivity") as ConnectivityManager
        val activeNetwork = manager.activeNetwork
        // Stays false when there is no active network or when its capabilities are null.
        var available = false
        if (activeNetwork != null) {
            val networkCapabilities = manager.getNetworkCapabilities(activeNetwork)
            if (networkCapabilities != null) {
                // Connected only when the network has internet access and is validated
                available = networkCapabilities.hasCapability(12) && networkCapabilities.hasCapability(16)
            }
        }
        // Stored before the callbacks run, so they see the new value.
        activity.networkAvailable = available
        if (available) {
            activity.onNetworkConnected()
        } else {
            activity.showState(LoadState.NO_NETWORK)
        }
    }
}
