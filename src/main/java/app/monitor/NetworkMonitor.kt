package app.monitor

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import app.work.constraints2.AppContext

/** Follows the default network once started; [connected] tells whether one is up. */
object NetworkMonitor {

    @Volatile
    var connected = false
        private set

    private var started = false

    /** Registers the default-network callback once; later calls do nothing. */
    @Synchronized
    fun start() {
        if (started) return
        val cm = AppContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return
        started = true
        connected = cm.activeNetwork != null
        try {
            cm.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    connected = true
                }

                override fun onLost(network: Network) {
                    connected = false
                }
            })
        } catch (e: RuntimeException) {
            started = false
        }
    }
}
