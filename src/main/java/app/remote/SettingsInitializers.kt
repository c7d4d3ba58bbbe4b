package app.remote

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

/** Initializers applied to settings builders before they are built. */
object SettingsInitializers {

    /** Remote Config settings: fetch again at most once an hour. */
    val remoteConfig: (FirebaseRemoteConfigSettings.Builder) -> Unit = { builder ->
        builder.setMinimumFetchIntervalInSeconds(3600L)
    }
}
