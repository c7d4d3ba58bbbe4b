/*
 * Adds signed identification headers to OkHttp requests. The constructor builds, once per
 * instance, a JSON string of app and device details, a timestamp and a random nonce. It signs them
 * as the uppercased MD5 of the sorted name=value pairs followed by a key taken from
 * androidx.work.g0_2.e. intercept only copies those stored values into headers, so requests
 * through one instance carry the timestamp, nonce and sign set at construction.
 */
package app.ads

import android.content.res.Resources
import android.os.Build
import android.text.TextUtils
import app.media.FileOpenUtils
import app.work.constraints2.AppContext as AppContextHolder
import java.util.Locale
import java.util.Random
import java.util.TreeMap
import org.json.JSONObject

class SignatureInterceptor : okhttp3.Interceptor {
    var appKey: String = ""
    var baseParams: String = ""
    var nonce: String = ""
    var timestamp: Long = 0
        private set
    var sign: String = ""

    init {
        // If anything here throws, the exception is printed and the fields keep what they had so
        // far, for example an empty sign and a timestamp of 0.
        try {
            appKey = androidx.work.g0_2.f
            val context = AppContextHolder.getContext()
            val jsonParams = JSONObject().apply {
                put("l9x2", 2)
                put("ithh", appKey)
                put("y113", Build.BRAND.lowercase(Locale.ENGLISH))
                put("pnw8", Build.MODEL)
                put("n0qb", Build.VERSION.SDK_INT.toString())
                put("n0qb", Build.VERSION.SDK_INT)
                put("vz50", Build.VERSION.RELEASE)
                // Takes the language of the first configured system locale.
                put("pzyh", Resources.getSystem().configuration.let { config ->
                    val locale = config.locales[0]
                    val locales = config.locales
                    (if (locales.size() > 0) locales[0] else locale).language
                })
                put("vt4z", FileOpenUtils.getAppVersionName(context))
                // Cache the package version the first time it is needed
                if (FileOpenUtils.versionCode == 0 && context != null) {
                    try {
                        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                        // A reported code of 0 is not stored, so the package lookup runs again on
                        // the next construction.
                        if (FileOpenUtils.versionCode == 0) {
                            val versionCode = packageInfo.versionCode
                            if (versionCode != 0) {
                                FileOpenUtils.versionCode = versionCode
                            }
                        }
                        // The version name is filled only if it is still empty and the package
                        // reports one.
                        if (TextUtils.isEmpty(FileOpenUtils.versionName) && !TextUtils.isEmpty(packageInfo.versionName)) {
                            FileOpenUtils.versionName = packageInfo.versionName
                        }
                    } catch (e: Throwable) {
                    }
                }
                put("sbcb", FileOpenUtils.versionCode)
                put("ac0e", context?.packageName ?: "")
                put("z276", FileOpenUtils.getNetworkOperator(context))
                put("gig9", androidx.work.g0_2.j)
                put("z1p8", androidx.work.g0_2.i)
                put("llod", "1.2.7.4")
                put("ii2a", 101020704)
                put("mini", 1)
                // Screen size is read from the system display metrics and cached in FileOpenUtils;
                // a value of zero or below triggers a fresh read.
                if (FileOpenUtils.screenWidth <= 0) {
                    FileOpenUtils.screenWidth = Resources.getSystem().displayMetrics.widthPixels
                }
                put("screen_width", FileOpenUtils.screenWidth)
                if (FileOpenUtils.screenHeight <= 0) {
                    FileOpenUtils.screenHeight = Resources.getSystem().displayMetrics.heightPixels
                }
                put("screen_height", FileOpenUtils.screenHeight)
            }
            baseParams = jsonParams.toString()

            timestamp = System.currentTimeMillis()
            val random = Random()
            val sb = StringBuilder().apply {
                // The nonce is 10 characters, each picked at random from the 62 letters and
                // digits.
                repeat(10) {
                    append("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"[random.nextInt(62)])
                }
            }
            nonce = sb.toString()

            // TreeMap orders the keys, giving "base=…&nonce=…&timestamp=…&" before "key=" and the
            // secret are appended.
            val signParams = TreeMap<String, Any>().apply {
                put("base", baseParams)
                put("nonce", nonce)
                put("timestamp", timestamp)
            }

            val sba = StringBuilder()
            val itr = signParams.entries.iterator()
            while (itr.hasNext()) {
                val map = itr.next()
                val keyStr = map.key
                val valueObj = map.value
                if (!TextUtils.isEmpty(keyStr)) {
                    if (keyStr == "content") continue
                }
                sba.append(keyStr).append("=").append(valueObj).append("&")
            }

            val queryParams = sba.toString()
            val key = "key"
            val value = androidx.work.g0_2.e
            val signedQuery = "$queryParams$key=$value"

            // A null digest leaves the sign empty.
            sign = FileOpenUtils.md5(signedQuery)?.uppercase(Locale.ENGLISH) ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun intercept(chain: okhttp3.Interceptor.Chain): okhttp3.Response {
        // Headers are added to a rebuilt copy of the request, and their values come from the
        // fields set in the constructor.
        val request = (chain as okhttp3.internal.http.RealInterceptorChain).request().newBuilder()
        request.addHeader("base", baseParams)
        request.addHeader("timestamp", timestamp.toString())
        request.addHeader("nonce", nonce)
        request.addHeader("sign", sign)
        // The bundle header is skipped when the app key is empty, for example when reading it
        // failed.
        if (!TextUtils.isEmpty(appKey)) {
            request.addHeader("x-request-bundle", appKey)
        }
        return chain.proceed(request.build())
    }
}
