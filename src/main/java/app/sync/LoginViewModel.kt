package app.sync

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.login.FacebookHelper
import app.login.GoogleHelper
import app.config.ScreenUtils
import com.ai.king.browser.R
import com.ai.king.browser.ui.mine.login.LoginActivity
import com.facebook.e_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

class LoginViewModel: ViewModel() {
    /**
     * Receives true when a login succeeded and false when it fails, is cancelled or errors.
     */
    var onLoginState: ((Boolean) -> Unit)? = null
    var onReset: (() -> Unit)? = null

    /**
     * Launched in viewModelScope, so a running request is cancelled when the view model is
     * cleared.
     */
    fun signIn(activity: LoginActivity, type: Int, authAccount: e_2) {
        viewModelScope.launch(Dispatchers.Main) {
            LoginRequestCoroutine(
                type,
                authAccount,
                this@LoginViewModel,
                activity,
            ).run()
        }
    }

    /**
     * Held here so the login callbacks can drop a helper after failure.
     */
    var googleHelper: GoogleHelper? = null
    var facebookHelper: FacebookHelper? = null
    private var facebookActivity: WeakReference<LoginActivity>? = null

    /**
     * Builds this attempt's Google helper for [activity]: its launcher opens Google's sign-in, whose
     * result LoginActivity hands to LoginCallback kind 1.
     */
    fun launchGoogle(activity: LoginActivity): GoogleHelper {
        val helper = GoogleHelper(activity.getString(R.string.default_web_client_id), LoginCallback(1, this, activity))
        googleHelper = helper
        return helper.attach(activity)
    }

    /** The Facebook helper, built once per activity (LoginCallback drops it after a failure); pictures are 50 dp. */
    fun launchFacebook(activity: LoginActivity): FacebookHelper {
        if (facebookActivity?.get() === activity) facebookHelper?.let { return it }
        val size = ScreenUtils.dpToPx(50)
        val helper = FacebookHelper(activity, size, size, LoginCallback(0, this, activity))
        facebookHelper = helper
        facebookActivity = WeakReference(activity)
        return helper
    }
}
