/*
 * Passes a third-party sign-in result back into LoginViewModel. Kind 0 forwards success as login
 * type 2, and any other kind forwards it as type 3. On failure it drops that kind's helper and
 * reports false through onLoginState. Cancel only reports false.
 */
package app.sync

import app.login.ProfileListener
import com.ai.king.browser.ui.mine.login.LoginActivity
import com.facebook.e_2

class LoginCallback(
    private val kind: Int,
    private val viewModel: LoginViewModel,
    private val activity: LoginActivity,
) : ProfileListener {

    override fun onSuccess(authAccount: e_2) {
        when (kind) {
            0 -> viewModel.signIn(activity, 2, authAccount)
            else -> viewModel.signIn(activity, 3, authAccount)
        }
    }

    override fun onFailure(e: Exception) {
        when (kind) {
            0 -> {
                // Clearing the helper makes LoginClickHandler build a fresh FacebookHelper on the
                // next click.
                viewModel.facebookHelper = null
                viewModel.onLoginState?.invoke(false)
                e.message
                e.printStackTrace()
            }

            else -> {
                e.message
                e.printStackTrace()
                viewModel.googleHelper = null
                viewModel.onLoginState?.invoke(false)
            }
        }
    }

    override fun onCancel() {
        viewModel.onLoginState?.invoke(false)
    }
}
