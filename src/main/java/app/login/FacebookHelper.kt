package app.login

import account.LoginSession
import account.ProfileHolder
import account.ProfileTracker
import android.view.View
import androidx.activity.ComponentActivity
import com.ai.king.browser.ui.mine.auth.FBAuthObserver
import com.facebook.internal.CallbackManagerImpl

/**
 * Facebook log-in for [activity]: a session that reports to [listener], a hidden log-in button
 * ([view]) that starts it, and the callback manager and profile tracker, all released when the
 * activity is destroyed. [width] and [height] size the profile picture asked for.
 */
class FacebookHelper(
    activity: ComponentActivity,
    val width: Int,
    val height: Int,
    val listener: ProfileListener?,
) : ProfileHolder() {
    /** The log-in button; a click logs in with the current Facebook account. */
    val view: View?

    init {
        val session = LoginSession(listener, width, height)
        loginSession = session
        callbackManager = CallbackManagerImpl()
        tracker = ProfileTracker(activity) { session.logIn(activity, 0) }.also { it.startTracking() }
        view = View(activity).apply {
            setOnClickListener { loginSession?.logIn(activity, 0) }
        }
        activity.lifecycle.addObserver(FBAuthObserver(this))
    }
}
