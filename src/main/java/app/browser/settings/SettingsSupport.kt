package app.browser.settings

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import app.account.MoreData
import app.config.ConsentManager
import app.config.DefaultBrowserHelper
import app.config.SnackbarCallback
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform

/*
 * The settings sheet's names for calls that the consent manager, the default-browser helper and
 * the session header (MoreData) hold under other shapes.
 */

/**
 * Asks for the consent info and runs [onDone] when the request has finished, whether it
 * succeeded or failed; a form that is about to show does not end the request.
 */
fun ConsentManager.requestConsentInfo(testDeviceId: String?, isTestDevice: Boolean, onDone: () -> Unit) {
    requestConsentInfo(testDeviceId, isTestDevice, object : SnackbarCallback {
        override fun onViewCreated(viewHost: FormError?) = onDone()

        // The form's own dismissal comes back through onViewCreated.
        override fun show() = Unit
    })
}

/**
 * Shows the privacy options form over [activity]; [onDismissed] gets the form's error, or null
 * when the user closed it normally. Nothing shows without an activity.
 */
fun ConsentManager.showConsentForm(activity: Activity?, onDismissed: (FormError?) -> Unit) {
    if (activity == null || consentInfo == null) return
    UserMessagingPlatform.showPrivacyOptionsForm(activity) { error -> onDismissed(error) }
}

/** Opens the guide that asks the system to make this app the default browser. */
fun DefaultBrowserHelper.bg_setDefault(activity: FragmentActivity?) {
    val manager = activity?.supportFragmentManager ?: return
    if (manager.findFragmentByTag(DefaultBrowserGuideDialog::class.java.simpleName) != null) return
    DefaultBrowserGuideDialog().show(manager)
}

/** The signed-in user's id; -1 for a guest or when the header carries none. */
val MoreData.userId: Long get() = id ?: -1L

/** The session's login type: 0 a guest, another value a signed-in account; null when unknown. */
val MoreData.loginStatus: Int? get() = type

/** The name shown for the account. */
val MoreData.nickname: String? get() = name

/** The account's avatar URL; empty for the default picture. */
val MoreData.avatar: String? get() = avatarUrl
