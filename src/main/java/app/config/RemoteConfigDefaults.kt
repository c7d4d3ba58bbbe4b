/*
 * Holds default Remote Config values and copies fetched values into PrefsStore and AdManager.
 * RemoteConfigUpdateListener watches the keys of defaults. It calls applyRemoteConfig with the
 * activation task. That method reads each key as a string, parses it, falls back on a default for
 * that key, and stores the result. It then passes the decoded om_config2 to AdManager.
 */
package app.config

import ads.AdManager
import app.util.decodeConfig
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.util.concurrent.atomic.AtomicBoolean

object RemoteConfigDefaults {
    val initialized = AtomicBoolean(false)
    /**
     * Per-key defaults: Int flags, a String URL, the encoded om_config2 text and a Long for
     * ggao_time. Only a change to one of these keys triggers activation in the listener.
     * First_open_ad is absent, so a change to it alone activates nothing.
     */
    val defaults: Map<String, Any> = mapOf(
        "reload_on_open" to 0,
        "reload_on_inter" to 0,
        "dailylucky_url" to "https://www.horoscope.com/us/index.aspx",
        "om_config2" to "VQQK+y4cEsc7zQxb+kRNY2Pw5Egn3XKKm//wPrndHVR2OmwZpRM70D5C5O60x62T6uKDHVJSihdncPFOABsdbSFKb6nhXZAOfMqt8xfGefQNhlQDUPrFLokHQntXd2lbxY9aOj1VKc2/QsimdUfpO6LWECYd7HmHVRgkLvFQEndI6B1lQsqdhVJgRnTM6AfYVle5XUOJcZpSLxnnvgpdqyjG7svSjWrhAEPp/Qs6hI4fBPP2DdQEKZW8zZ/tjuPdk3oyQOe4QngWLewiy9sQsTxiKsn3MuY6kNs4UVSn7mYf3hpinoQheo6DT5/u5zFeIfm7mhJFDMgIR3mGPP4p9Ihsumb7ehMlg25Wg5bu15nDWKmT1pLQ5cKOYTdz9qe9lVji+C9EsTHSreF7J7wQbdkE0ZSNyiHd7GW52lJ0BZgkLQIblsoRdt+JUEXNyG9XOHc/AGS674C9UBMJ84AqIuCCmkfrwFAyEDWV6cg6LnI/qfJtObb21JBJHQ1H+ukqFSIxCb5r77NkIZ8pJsJAAhSTv7zyGvH7cHN5O8mjnykKHeNy9pgguf08lQaj0liIrZtZM8XKIr9T0+BpvyqQveQhX5YFWbg03gmxhNx1iIZ4H/fMtpodLuLeOGRvQdvQMhm0ws3eOQ2ltqoPzg2k6TZ45qfDfDrfJrlLxD549EVFRrtE3f1OF6BeHdyAWhwnXjhfo0dpDqSk1WjflTiqPt41QE63Pn7+TpvDlFCgomZ4kMKdcS0sFe1Bbqo3Y0kAHAzLmwz00nFUjv+r59IICeCaf1NdS7X70iDRqNuPq2cKPeG+EDHEzM3imUqzNdXPuT9jXeZHtSIK1YbTEV+dW3XwbBVbdIFSFCmG6T1anqvAxjFsSOcT+vgf8d0ImQVFrdgmrtwDVOtQ5x1oQtFa3YT8cPmMBlkIEJy0PsrrYH19RJrEUngIvyALCoE4Q6RA0R49N8rHtYWpJtEF2Vq5RShkWT+vwBSpNNhHKP0R0UsG1cNlqWrHlzc72C17oS0fXMprGzcqjpf9YcMgxLQQZS0RAl0qJsqfZkbj9TIRFHdsTdy/Zr9PZVukkSQYx2kXYNBpzhg729/aZVCgtsFC6nFWO33K4EV3vBmppsnQt0Yd2a6akLCpYvjRgoa7BplBAf8nzqVjfYDIWyuPe+C7GNNUuNRM7kKMvmg1UhwvaXgv/m1d2ugiKItOWVQ3ezNZad83ty6vs2lEEbvgkcKSuwEPxVMv1R4Zbt4Aj2pFANJUeoip+Njjxzn5cAhQOI5nRkN60Q+riLGTrHtvjbaxd635+0KYIwXPT5evFEcRH9QMZlUKJeuQSL8WpVu9Qu+n267+ti2Is4o9i/KGPLYHeUWB4JaZcvlXOEt5Q8LurHjgxVhg22HJ7MG5mSQUrAwXAK2Ib8IJ+Dlif7KA+71yn66la9Pit3sdejso4UCwYnOsWeHMOnta5UoTK9s3h+mBOYt6sGO/unZBSycAIDK5jFW2PjXKVlM0Ebcen0iWd7he+IOxffPwfuU3JOn34Qkun0cSMBDBBArQuwHOkw1xzQlCSHt+hiXU2/V5tyDkoMC4z7ByiN6z78YjoeaDWvl7",
        "mt_open_ad" to 1,
        "am_open_ad" to 1,
        "ggao_time" to 40L
    )
    /**
     * Holds the same text as the om_config2 entry in defaults.
     */
    const val encodedConfig = "VQQK+y4cEsc7zQxb+kRNY2Pw5Egn3XKKm//wPrndHVR2OmwZpRM70D5C5O60x62T6uKDHVJSihdncPFOABsdbSFKb6nhXZAOfMqt8xfGefQNhlQDUPrFLokHQntXd2lbxY9aOj1VKc2/QsimdUfpO6LWECYd7HmHVRgkLvFQEndI6B1lQsqdhVJgRnTM6AfYVle5XUOJcZpSLxnnvgpdqyjG7svSjWrhAEPp/Qs6hI4fBPP2DdQEKZW8zZ/tjuPdk3oyQOe4QngWLewiy9sQsTxiKsn3MuY6kNs4UVSn7mYf3hpinoQheo6DT5/u5zFeIfm7mhJFDMgIR3mGPP4p9Ihsumb7ehMlg25Wg5bu15nDWKmT1pLQ5cKOYTdz9qe9lVji+C9EsTHSreF7J7wQbdkE0ZSNyiHd7GW52lJ0BZgkLQIblsoRdt+JUEXNyG9XOHc/AGS674C9UBMJ84AqIuCCmkfrwFAyEDWV6cg6LnI/qfJtObb21JBJHQ1H+ukqFSIxCb5r77NkIZ8pJsJAAhSTv7zyGvH7cHN5O8mjnykKHeNy9pgguf08lQaj0liIrZtZM8XKIr9T0+BpvyqQveQhX5YFWbg03gmxhNx1iIZ4H/fMtpodLuLeOGRvQdvQMhm0ws3eOQ2ltqoPzg2k6TZ45qfDfDrfJrlLxD549EVFRrtE3f1OF6BeHdyAWhwnXjhfo0dpDqSk1WjflTiqPt41QE63Pn7+TpvDlFCgomZ4kMKdcS0sFe1Bbqo3Y0kAHAzLmwz00nFUjv+r59IICeCaf1NdS7X70iDRqNuPq2cKPeG+EDHEzM3imUqzNdXPuT9jXeZHtSIK1YbTEV+dW3XwbBVbdIFSFCmG6T1anqvAxjFsSOcT+vgf8d0ImQVFrdgmrtwDVOtQ5x1oQtFa3YT8cPmMBlkIEJy0PsrrYH19RJrEUngIvyALCoE4Q6RA0R49N8rHtYWpJtEF2Vq5RShkWT+vwBSpNNhHKP0R0UsG1cNlqWrHlzc72C17oS0fXMprGzcqjpf9YcMgxLQQZS0RAl0qJsqfZkbj9TIRFHdsTdy/Zr9PZVukkSQYx2kXYNBpzhg729/aZVCgtsFC6nFWO33K4EV3vBmppsnQt0Yd2a6akLCpYvjRgoa7BplBAf8nzqVjfYDIWyuPe+C7GNNUuNRM7kKMvmg1UhwvaXgv/m1d2ugiKItOWVQ3ezNZad83ty6vs2lEEbvgkcKSuwEPxVMv1R4Zbt4Aj2pFANJUeoip+Njjxzn5cAhQOI5nRkN60Q+riLGTrHtvjbaxd635+0KYIwXPT5evFEcRH9QMZlUKJeuQSL8WpVu9Qu+n267+ti2Is4o9i/KGPLYHeUWB4JaZcvlXOEt5Q8LurHjgxVhg22HJ7MG5mSQUrAwXAK2Ib8IJ+Dlif7KA+71yn66la9Pit3sdejso4UCwYnOsWeHMOnta5UoTK9s3h+mBOYt6sGO/unZBSycAIDK5jFW2PjXKVlM0Ebcen0iWd7he+IOxffPwfuU3JOn34Qkun0cSMBDBBArQuwHOkw1xzQlCSHt+hiXU2/V5tyDkoMC4z7ByiN6z78YjoeaDWvl7"

    // Applies remote config to PrefsStore and AdManager
    fun applyRemoteConfig(task: Task<*>) {
        // On a failed task nothing is written, so PrefsStore keeps whatever values it had before.
        if (task.isSuccessful) {
            val updated = task.result as Boolean?
            val enabled = FirebaseRemoteConfig.getInstance().getString("reload_on_open").toIntOrNull() ?: 0
            // PrefsStore.put takes the value first and the key second.
            PrefsStore.put(enabled, "reload_on_open")
            // toIntOrNull turns any non-numeric text into null, and the elvis then stores 0. For
            // example, "1" is stored as 1, and "yes" is stored as 0.
            val pref = FirebaseRemoteConfig.getInstance().getString("reload_on_inter").toIntOrNull() ?: 0
            PrefsStore.put(pref, "reload_on_inter")
            val url = FirebaseRemoteConfig.getInstance().getString("dailylucky_url")
            PrefsStore.put(url, "dailylucky_url")
            // The two open-ad flags fall back to 1 rather than 0, so unparseable text leaves them
            // set.
            val adType2 = FirebaseRemoteConfig.getInstance().getString("mt_open_ad").toIntOrNull() ?: 1
            PrefsStore.put(adType2, "mt_open_ad")
            val adType1 = FirebaseRemoteConfig.getInstance().getString("am_open_ad").toIntOrNull() ?: 1
            PrefsStore.put(adType1, "am_open_ad")
            // This key is read and stored even though defaults has no entry for it. Its fallback
            // is 0.
            val firstAdFlag = FirebaseRemoteConfig.getInstance().getString("First_open_ad").toIntOrNull() ?: 0
            PrefsStore.put(firstAdFlag, "First_open_ad")
            // Parsed and stored as a Long, to match the 40L default. For example, "abc" is stored
            // as 40.
            val ggaoTime = FirebaseRemoteConfig.getInstance().getString("ggao_time").toLongOrNull() ?: 40L
            PrefsStore.put(ggaoTime, "ggao_time")
            // Runs after every preference has been stored. The raw om_config2 string goes through
            // decodeConfig before AdManager.applyConfig receives it, with null as the first
            // argument and true as the last.
            AdManager.applyConfig(null, decodeConfig(FirebaseRemoteConfig.getInstance().getString("om_config2")), true)
        }
    }

}
