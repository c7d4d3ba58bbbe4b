package device

import android.content.Context
import android.os.Build
import android.provider.Settings
import android.webkit.WebSettings
import app.device.AdIdHelper

/** Facts about this device that the ad requests send, each read once and then kept. */
object DeviceInfo {
    @JvmField
    var screenWidth = 0

    @JvmField
    var screenHeight = 0

    @JvmField
    var packageName = ""

    @JvmField
    var operatorName: String? = null

    private var userAgent: String? = null

    @JvmField
    val sdkInt = Build.VERSION.SDK_INT

    /** The advertising id when known, else the Android id. */
    @JvmStatic
    fun getDeviceId(context: Context): String {
        val adId = AdIdHelper.getId(context)
        if (!adId.isNullOrEmpty()) return adId
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
    }

    /** The WebView's default user agent, or the system http agent when no WebView can tell. */
    @JvmStatic
    fun getUserAgent(context: Context): String {
        userAgent?.let { return it }
        val agent = try {
            WebSettings.getDefaultUserAgent(context)
        } catch (e: Exception) {
            System.getProperty("http.agent") ?: ""
        }
        userAgent = agent
        return agent
    }
}
