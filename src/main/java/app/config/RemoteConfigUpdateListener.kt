package app.config

import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient

/**
 * kind selects the behaviour. With 0, target is used as a FirebaseRemoteConfig. In onError, any
 * other value casts target to ConfigRealtimeHttpClient.
 */
class RemoteConfigUpdateListener(private val target: Any, private val kind: Int) : ConfigUpdateListener {
    override fun onUpdate(configUpdate: ConfigUpdate) {
        when (kind) {
            // Activates the fetched values once any key with a default has changed
            0 -> {
                val updatedKeys = configUpdate.updatedKeys
                updatedKeys.toString()
                // Only keys that have an in-app default trigger activation. The break makes
                // activate run at most once per update, however many of those keys changed.
                for (str in RemoteConfigDefaults.defaults.keys) {
                    if (updatedKeys.contains(str)) {
                        (target as FirebaseRemoteConfig).activate().addOnCompleteListener { task ->
                            RemoteConfigDefaults.applyRemoteConfig(task)
                        }
                        break
                    }
                }
            }
        }
    }

    override fun onError(error: FirebaseRemoteConfigException) {
        when (kind) {
            0 -> {
                error.code.toString()
            }
            else -> {
                // Flags the client and hands the error back to it
                val client = target as ConfigRealtimeHttpClient
                // The flag is set while holding the client's lock, before the error is handed to
                // f.
                synchronized(client) {
                    client.d = true
                }
                (target as ConfigRealtimeHttpClient).f(error)
            }
        }
    }
}
