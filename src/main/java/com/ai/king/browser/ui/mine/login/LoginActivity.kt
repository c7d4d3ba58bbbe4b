/*
 * Shows a login screen that offers Google and Facebook sign-in, with LoginViewModel doing the
 * work. Tapping either option shows the loading dialog and starts that provider's flow. Results
 * return through onActivityResult: a Google result with request code 1436 becomes a profile object
 * for the Google listener, and Facebook results go to the Facebook callback manager. The view
 * model reports the outcome through onLoginState and onReset, which dismiss the dialog and, on
 * success, close the screen.
 */
package com.ai.king.browser.ui.mine.login

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.viewModels
import analytics.Analytics
import base.BaseActivity
import base.LoadingDialog
import com.ai.king.browser.R
import com.facebook.e_2
import com.facebook.internal.CallbackManagerImpl
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import databinding.ActivityLoginBinding
import extensions.setOnSafeClick
import app.sync.LoginViewModel
import statusbar.StatusBarUtils

class LoginActivity : BaseActivity<ActivityLoginBinding>() {
    internal val viewModel: LoginViewModel by viewModels()
    /**
     * Every call on presenter is null-safe, so the dialog show and dismiss calls do nothing while
     * it is null.
     */
    internal var presenter: LoadingDialog? = null

    override fun initData() = Unit

    override val isEnabled: Boolean = true

    override fun initViews(savedInstanceState: Bundle?) {
        Analytics.reportEvent("Login_view_page")

        StatusBarUtils.setStatusBarColor(this, getColor(R.color.white_FFFFFF))

        // The cast assumes the toolbar's parent uses margin layout params; the top margin moves
        // the toolbar below the status bar.
        binding.toolbar.layoutParams.let {
            (it as ViewGroup.MarginLayoutParams).topMargin = StatusBarUtils.getStatusBarHeight()
        }
        binding.tvTitle.text = getString(R.string.login_during_reward, getString(R.string.app_name))

        binding.ivBack.setOnSafeClick {
            finish()
        }
        binding.rlLoginGoogle.setOnSafeClick {
            presenter?.show()
            // Request code 1436 must match the case in onActivityResult, or the Google result is
            // never read.
            viewModel.launchGoogle(this@LoginActivity).google?.launch(1436)
        }
        binding.rlLoginFb.setOnSafeClick {
            presenter?.show()
            viewModel.launchFacebook(this@LoginActivity)
            // launchFacebook must run first because it sets up facebookHelper; if the helper or
            // its session is null, logIn is skipped.
            viewModel.facebookHelper?.loginSession?.logIn(this@LoginActivity, DEFAULT_FLAG)
        }

        // True means login succeeded, so the screen closes; false only hides the dialog and leaves
        // the user here.
        viewModel.onLoginState = {
            if (it) {
                presenter?.dismiss()
                finish()
            } else {
                presenter?.dismiss()
            }
        }

        viewModel.onReset = {
            presenter?.dismiss()
        }


    }

    override fun onResume() {
        super.onResume()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The Google result is read only when both the helper and its listener exist; otherwise it
        // is ignored.
        viewModel.googleHelper?.let { googleHelper ->
            googleHelper.listener?.let { profileListener ->
                when (requestCode) {
                    1436 -> try {
                        GoogleSignIn.getSignedInAccountFromIntent(data)
                            .getResult(ApiException::class.java)?.let { googleSignInAccount ->
                                val imageUri = googleSignInAccount.photoUrl
                                // A missing or empty photo URI is stored as null rather than as an
                                // empty string.
                                val photoUrl = if (imageUri != null && Uri.EMPTY != imageUri) imageUri.toString() else null
                                // The signed-in account's id, token, email, name and photo URL are
                                // copied onto a new e_2 and passed to onSuccess.
                                val profile = e_2()
                                profile.n = googleSignInAccount.id
                                profile.t = googleSignInAccount.idToken
                                profile.u = googleSignInAccount.email
                                profile.v = googleSignInAccount.displayName
                                profile.w = photoUrl
                                profileListener.onSuccess(profile)
                            } ?: profileListener.onCancel()
                    } catch (e: ApiException) {
                        profileListener.onFailure(e)
                    } catch (e: Exception) {
                        profileListener.onFailure(e)
                    }

                    else -> {}
                }
            }
        }

        // Every result, including Google's 1436, is passed to the Facebook callback manager, which
        // chooses a handler by request code.
        viewModel.facebookHelper?.let { fbHelper ->
            fbHelper.callbackManager?.let { callbackManager ->
                // Falls back to the static callbacks when no instance callback handles the request code
                (callbackManager as CallbackManagerImpl).onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun createBinding() = ActivityLoginBinding.inflate(layoutInflater)

    private companion object {
        // Passed to logIn as its flag argument.
        internal const val DEFAULT_FLAG = 0
    }
}
