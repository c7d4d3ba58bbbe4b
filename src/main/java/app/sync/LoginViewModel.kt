package app.sync

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.login.FacebookHelper
import app.login.GoogleHelper
import com.ai.king.browser.ui.mine.login.LoginActivity
import com.facebook.e_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LoginViewModel: ViewModel() {
    /**
     * Receives true while a login runs and false when it fails, is cancelled or errors.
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
}
