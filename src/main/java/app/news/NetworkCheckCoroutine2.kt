/*
 * After a one-second pause, checks whether the device is online and pushes the result into the
 * list fragment. The flag is true only when an active network exists and its capabilities report
 * both internet access and validation. When online, the fragment reloads and rechecks the network;
 * otherwise it shows the no-network state.
 */
package app.news

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import kotlinx.coroutines.delay
import news.LoadState
import app.outcome.ActivityHolder

class NetworkCheckCoroutine2(private val fragment: NewsListFragment) {
    suspend operator fun invoke() {
        delay(1000L)

        // Uses the holder's context when the fragment has no context of its own.
        var context = fragment.context ?: ActivityHolder.getContext()

        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetwork
        var isOnline = false

        if (activeNetwork != null) {
            val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork)

            if (capabilities != null &&
                capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            ) {
                isOnline = true
            }
        }

        fragment.isOnline = isOnline

        if (isOnline) {
            fragment.viewModel.reloadIfSelected()
            fragment.checkNetwork()
        } else {
            fragment.showState(LoadState.NO_NETWORK)
        }
    }
}
