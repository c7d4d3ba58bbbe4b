package account

import com.facebook.CallbackManager

/**
 * The Facebook log-in state a screen holds while it is open: the session, the SDK's callback manager
 * for activity results and the profile tracker. FBAuthObserver clears them when the screen is destroyed.
 */
open class ProfileHolder {
    var loginSession: LoginSession? = null

    var callbackManager: CallbackManager? = null

    var tracker: ProfileTracker? = null
}
