package app.login

import android.app.Activity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions

/**
 * One Google sign-in attempt: the client asking for an id token for [clientId] and the e-mail, and the
 * [listener] that the login screen hands the result to.
 */
class GoogleHelper(val clientId: String, val listener: ProfileListener?) {
    /** Built on [attach]; the sign-out path builds one itself when none is there. */
    var client: GoogleSignInClient? = null

    /** Starts the sign-in screen; set by [attach]. */
    var google: Launcher? = null

    /** Builds the client for [activity] and the launcher that opens its sign-in screen. */
    fun attach(activity: Activity): GoogleHelper {
        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(clientId)
            .requestEmail()
            .build()
        val signInClient = GoogleSignIn.getClient(activity, options)
        client = signInClient
        google = Launcher(activity, signInClient)
        return this
    }

    /** Called when the Google sign-out has finished: the next log-in starts from a new client. */
    fun onComplete() {
        client = null
        google = null
    }

    /** Opens the Google sign-in screen; its result comes back to the activity under the request code. */
    class Launcher(private val activity: Activity, private val client: GoogleSignInClient) {
        fun launch(requestCode: Int) {
            activity.startActivityForResult(client.signInIntent, requestCode)
        }
    }
}
