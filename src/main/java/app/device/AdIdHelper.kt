package app.device

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.os.Looper
import app.config.KvStore
import com.google.android.gms.ads.identifier.AdvertisingIdClient

/** The Google advertising id, kept in KvStore once read. */
object AdIdHelper {
    /**
     * The stored id, or null while none is known. When none is stored it is read from Play
     * services (a blocking call, so on a background thread when called from the main thread).
     */
    @JvmStatic
    fun getId(context: Context): String? {
        val stored = KvStore.getString("KEY_AD_ID", null)
        if (!stored.isNullOrEmpty()) return stored
        val appContext = context.applicationContext ?: context
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Thread { read(appContext) }.start()
            return null
        }
        return read(appContext)
    }

    /** The advertising id as [getId] gives it; the deep-link and sync paths name it so. */
    @JvmStatic
    fun getAdId(context: Context): String? = getId(context)

    /** The active network, or null while the device has none. */
    @JvmStatic
    fun getNetworkState(context: Context): Network? =
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.activeNetwork

    private fun read(context: Context): String? = try {
        val info = AdvertisingIdClient.getAdvertisingIdInfo(context)
        info.id?.takeIf { !info.isLimitAdTrackingEnabled && it.isNotEmpty() }
            ?.also { KvStore.put(it, "KEY_AD_ID") }
    } catch (e: Exception) {
        null
    }

    /** The deep link target stored from the install attribution, or null when none is stored. */
    @JvmStatic
    fun getDeepLink(context: Context): String? = KvStore.getString("KEY_DEEP_LINK_TARGET_URI", null)
}
