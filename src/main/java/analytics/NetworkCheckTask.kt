/*
 * Waits three seconds, then decides whether to start uploading stored events. It requires a
 * network state, an active network with the internet and validated capabilities, and a reported
 * registration. Each failed check clears Analytics.loading. Only when all checks pass does it set
 * loading and launch DeleteRecordsJob on ScreenUtils.scope.
 */
package analytics

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import app.device.AdIdHelper
import app.work.constraints2.AppContext
import app.config.ScreenUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class NetworkCheckTask(private val callback: () -> Unit) {
  suspend fun run() {
    delay(3000)

    // When an upload is already marked as loading, it is left alone and the flag is kept.
    if (Analytics.loading) return

    if (AdIdHelper.getNetworkState(AppContext.get()) == null) {
      Analytics.loading = false
      return
    }

    val context = AppContext.get()
      val connectivityManager =
        context.getSystemService("connectivity") as ConnectivityManager
        val activeNetwork: Network? = connectivityManager.activeNetwork
      val caps: NetworkCapabilities? =
        if (activeNetwork != null) connectivityManager.getNetworkCapabilities(activeNetwork) else null

      // 12 = internet capability, 16 = validated capability
      val validated =
        activeNetwork != null && caps != null && caps.hasCapability(12) && caps.hasCapability(16)

      if (!validated) {
        Analytics.loading = false
        return
      }

      // Any value other than true triggers the registration report, and the upload is left to a
      // later run.
      if (Analytics.registReported != true) {
        Analytics.reportRegister()
        Analytics.loading = false
        return
      }

      Analytics.loading = true
      ScreenUtils.scope.launch { DeleteRecordsJob(callback).run() }
  }
}
