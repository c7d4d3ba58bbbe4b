/*
 * Extension that registers a callback for the system's default network on a ConnectivityManager.
 */
package network

import android.net.ConnectivityManager
import androidx.annotation.DoNotInline

@DoNotInline
fun ConnectivityManager.registerDefaultCallback(networkCallback: ConnectivityManager.NetworkCallback) {
    registerDefaultNetworkCallback(networkCallback)
}
