package app.push

import app.workdb.ActivityNavigator
import com.google.firebase.messaging.FirebaseMessaging

/** Asks Firebase Messaging for the current push token again and saves it, as a new token is saved. */
object PushRefresher {
    fun refresh() {
        // With no token to be had (no Play services) the saved one stays as it is.
        FirebaseMessaging.getInstance().token.addOnSuccessListener { token ->
            if (!token.isNullOrEmpty()) ActivityNavigator.saveToken(token)
        }
    }
}
