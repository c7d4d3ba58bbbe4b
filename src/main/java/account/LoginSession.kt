package account

import android.app.Activity
import com.facebook.AccessToken
import com.facebook.ProfileManager
import com.facebook.e_2
import com.facebook.login.LoginManager
import app.login.ProfileListener

/**
 * One Facebook log-in: asks the Facebook SDK for the signed-in account and hands it, as the app's
 * account data, to [listener]; [pictureWidth] and [pictureHeight] size the profile picture asked for.
 */
class LoginSession(
    private val listener: ProfileListener?,
    private val pictureWidth: Int,
    private val pictureHeight: Int,
) {
    val loginManager: LoginManager = LoginManager.getInstance()

    /** Set by [invalidate]; a stale session reports nothing. */
    var isValid = true
        private set

    /**
     * Logs in from [activity]. The account of the current access token is reported as a success;
     * with no token the log-in counts as cancelled. [flag] is the login behaviour (0: the default).
     */
    fun logIn(activity: Activity, flag: Int) {
        if (!isValid || activity.isFinishing) return
        val token = AccessToken.getCurrentAccessToken()
        if (token == null) {
            listener?.onCancel()
            return
        }
        val account = e_2()
        account.n = token.userId
        account.t = token.token
        val profile = ProfileManager.getInstance().currentProfile
        if (profile != null) {
            account.v = profile.name
            account.w = profile.getProfilePictureUri(pictureWidth, pictureHeight)?.toString()
        }
        listener?.onSuccess(account)
    }

    fun invalidate() {
        isValid = false
    }
}
