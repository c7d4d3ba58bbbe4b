package app.download

import android.util.Log

/** Checks made while the download engine (OkDownload) is put together. */
object DownloadUtil {
    /** Logs the download monitor the engine is built with; none (null) is allowed. */
    @JvmStatic
    fun checkMonitor(monitor: Any?) {
        Log.d("OkDownload", "monitor[$monitor]")
    }
}
