/*
 * Reacts to shared-preference changes. Every change is reported to analytics, and only the
 * "deeplink" key is processed further. Its value is stored as the deep link target with source
 * "GG" and queued as a web page view event. If no deep link has completed yet and an advertising
 * ID is available, the value is also submitted through DeepLinkCoroutine on the IO dispatcher. It
 * is always saved under KEY_GOOGLE_DPLK as well.
 */
package app.config

import analytics.Analytics
import android.content.SharedPreferences
import app.device.AdIdHelper
import com.google.gson.JsonObject
import app.work.constraints2.AppContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DeepLinkPrefListener : SharedPreferences.OnSharedPreferenceChangeListener {
    override fun onSharedPreferenceChanged(
        sharedPreferences: SharedPreferences,
        key: String?
    ) {
        Analytics.reportEventWithArg("Kib_OnSharedPreferenceChangeListener", "key=" + key)

        if ("deeplink" == key) {
            val deeplink = sharedPreferences.getString(key, "")
            Analytics.reportEventWithArg("Kib_OnSharedPreferenceChangeListener", "deeplink=" + deeplink)
            // Both values are written before the coroutine is launched below, because
            // DeepLinkCoroutine.run reads them and returns if either is empty. An empty deeplink
            // therefore sends nothing.
            KvStore.put(deeplink, "KEY_DEEP_LINK_TARGET_URI")
            KvStore.put("GG", "KEY_DEEP_LINK_SOURCE")

            val eventJson = JsonObject().apply {
                addProperty("url", deeplink)
                addProperty("scene", "listener")
                addProperty("event", "web_page_view_tim")
            }
            Analytics.enqueue(eventJson, null)

            var hasCompleted = KvStore.getBoolean("KEY_HAS_COMPLETED_DEEP_LINK", false)
            if (!hasCompleted) {
                val adId = AdIdHelper.getAdId(AppContext.get())
                if (!adId.isNullOrEmpty()) {
                    ScreenUtils.scope.launch(Dispatchers.IO) { DeepLinkCoroutine().run() }
                }
            }

            KvStore.put(deeplink ?: "", "KEY_GOOGLE_DPLK")
        }
    }
}
