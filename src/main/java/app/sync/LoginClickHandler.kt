/*
 * Handles clicks and the loading state on the login screen, chosen by kind. Kinds 0 to 2 treat the
 * argument as a clicked View: 0 goes back, 1 starts Google sign-in and 2 starts Facebook sign-in.
 * The two sign-in kinds stop with a toast when there is no network, and they store their helper on
 * LoginViewModel so that LoginCallback can deliver the result. Other kinds take a Boolean and show
 * or dismiss one LoadingDialog kept in the activity's presenter.
 */
package app.sync

import android.content.Intent
import android.view.View
import app.config.ScreenUtils
import base.LoadingDialog
import app.login.FacebookHelper
import app.login.GoogleHelper
import app.network.NetworkUtils
import util.ToastUtil
import com.ai.king.browser.R
import com.ai.king.browser.ui.mine.login.LoginActivity
import com.facebook.AccessToken
import com.facebook.ProfileManager
import com.facebook.e_2
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions

class LoginClickHandler(
    private val kind: Int,
    private val activity: LoginActivity,
) : Function1<Any?, Unit> {
    private fun onClick(view: View?) {
        when (kind) {
            0 -> activity.onBackPressed()
            1 -> {
                val viewModel = activity.viewModel
                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastUtil.showToast(activity.getString(R.string.no_network))
                } else {
                    val clientId = activity.getString(R.string.default_web_client_id)
                    // A new helper is built on every click and replaces the previous one. Its
                    // LoginCallback kind 1 signs in with type 3.
                    val helper = GoogleHelper(clientId, LoginCallback(1, viewModel, activity))
                    viewModel.googleHelper = helper
                    val client = helper.client
                    val intent: Intent =
                        if (client == null) {
                            // When the helper has no client, one is built here that asks for an ID
                            // token for clientId and for the email.
                            val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                                .requestIdToken(clientId)
                                .requestEmail()
                                .build()
                            GoogleSignIn.getClient(activity, options).signInIntent
                        } else {
                            // Access granted earlier is revoked before the existing client's
                            // sign-in intent is reused.
                            client.revokeAccess()
                            client.signInIntent
                        }
                    // The sign-in result comes back to the activity tagged with request code 1436.
                    activity.startActivityForResult(intent, 1436)

                    // onLoginState receives true as soon as the sign-in screen is launched, before
                    // any result arrives.
                    viewModel.onLoginState?.invoke(true)
                }
            }

            else -> {
                val viewModel = activity.viewModel
                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastUtil.showToast(activity.getString(R.string.no_network))
                } else {
                    // The Facebook helper is built only once. A failure in LoginCallback kind 0
                    // nulls it, so it gets rebuilt here.
                    if (viewModel.facebookHelper == null) {
                        // 50 dp in pixels, passed twice to the helper, whose width and height
                        // later size the profile picture.
                        val dimenPixel = ScreenUtils.dpToPx(50)
                        viewModel.facebookHelper = FacebookHelper(
                            activity, dimenPixel,
                            dimenPixel, LoginCallback(0, viewModel, activity)
                        )
                    }

                    val helper = viewModel.facebookHelper
                    if (helper != null) {
                        // Reuse an existing Facebook session instead of opening the login button
                        val tokenTracking = AccessToken.getCurrentAccessToken()
                        if (tokenTracking != null) {
                            // The account is built from the current token's user id and token.
                            // Name and picture are added only when a profile is cached.
                            val tracking = e_2()
                            tracking.n = tokenTracking.userId
                            tracking.t = tokenTracking.token

                            val profile = ProfileManager.getInstance().currentProfile
                            if (profile != null) {
                                tracking.v = profile.name
                                tracking.w = profile.getProfilePictureUri(helper.width, helper.height)?.toString()
                            }
                            // Calling the listener directly skips the Facebook UI and goes
                            // straight to LoginCallback.onSuccess, which starts the server
                            // sign-in.
                            helper.listener?.onSuccess(tracking)
                        } else {
                            // With no current token, a click on the helper's view starts
                            // Facebook's own login flow.
                            helper.view?.performClick()
                        }
                    }
                }
            }
        }
    }

    override fun invoke(p1: Any?) {
        when (kind) {
            0, 1, 2 -> {
                onClick(p1 as View?)
            }
            else -> {
                // A null or non-Boolean argument throws a ClassCastException here.
                val state = p1 as Boolean
                if (state) {
                    // If a dialog is already showing, repeated true values are ignored.
                    if (activity.presenter == null) {
                        val loadingDialog = LoadingDialog()
                        activity.presenter = loadingDialog
                        loadingDialog.show(activity.supportFragmentManager)
                    }
                } else {
                    // Allowing state loss lets the dismissal go through even after the activity's
                    // state is saved. Resetting presenter to null lets the next true show a fresh
                    // dialog.
                    activity.presenter?.dismissAllowingStateLoss()
                    activity.presenter = null
                }
            }
        }
    }
}
