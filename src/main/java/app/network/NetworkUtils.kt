package app.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.work.constraints2.AppContext

/** Whether the device has a usable network, read from the system's connectivity service. */
object NetworkUtils {
    /** True when the active network can reach the internet. */
    @JvmStatic
    fun isConnected(): Boolean {
        val manager = AppContext.context().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            ?: return false
        val network = manager.activeNetwork
        if (network != null) {
            val capabilities = manager.getNetworkCapabilities(network)
            if (capabilities != null) return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }
        @Suppress("DEPRECATION")
        return manager.activeNetworkInfo?.isConnected == true
    }

    /** The same check under the name the login screen uses. */
    @JvmStatic
    fun isNetworkAvailable(): Boolean = isConnected()
}
