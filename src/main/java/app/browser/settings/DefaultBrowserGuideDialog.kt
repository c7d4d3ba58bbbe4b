/*
 * Shows a dialog that steers the user to make this app the default browser. `checkDefaultState`
 * fills `isDefaultBrowser`: before Android Q it resolves an http view intent, and from Q on it
 * asks `RoleManager` whether this app holds the browser role. Each of the three clickable views
 * launches either the role request or the default-apps settings screen, and sets
 * `launchedSettings`. When the fragment resumes with that flag set, it reports an analytics event
 * if `DefaultBrowserHelper` now says the app is default, then dismisses itself.
 */
package app.browser.settings

import analytics.Analytics
import android.app.role.RoleManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.view.LayoutInflater
import android.view.ViewGroup
import base.BaseBindingDialogFragment
import com.ai.king.browser.R
import databinding.DialogDefaultBrowserGuideBinding
import dj.o_2
import app.config.DefaultBrowserHelper

class DefaultBrowserGuideDialog : BaseBindingDialogFragment<DialogDefaultBrowserGuideBinding>() {

    /**
     * Set just before a system screen is started, so `onResume` can tell that the user is coming
     * back from it. `onResume` clears it, so later resumes do not dismiss again.
     */
    private var launchedSettings = false
    /**
     * Stays false until `checkDefaultState` runs, so a click before then takes the "not default"
     * branch.
     */
    private var isDefaultBrowser = false

    override fun checkDefaultState() {
        val myActivity: Context? = activity

        // If our version of Android is bellow Android Q, we use the old tricks
        isDefaultBrowser = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            val browserIntent = android.content.Intent(android.content.Intent.ACTION_VIEW)
            browserIntent.data = android.net.Uri.parse("http://")
            val info = myActivity?.packageManager?.resolveActivity(
                browserIntent,
                PackageManager.MATCH_DEFAULT_ONLY
            )
            val isDefault = info != null &&
                info.activityInfo.packageName == myActivity?.applicationContext?.packageName
            isDefault
        } else {
            // If our version of Android IS Android Q or above, then we use the official RoleManager
            val roleManager = myActivity?.getSystemService(RoleManager::class.java)
            // `== true` turns a null `roleManager` into false, and the role must be both available
            // and held.
            roleManager?.isRoleAvailable(RoleManager.ROLE_BROWSER) == true && roleManager.isRoleHeld(
                RoleManager.ROLE_BROWSER
            )
        }

    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        DialogDefaultBrowserGuideBinding.bind(inflater.inflate(R.layout.dialog_default_browser_guide, null, false))


    override fun bindClicks() {
        with(requireBinding()) {
            // The whole area, the submit button and the "later" text all lead to the same request,
            // so no view closes the dialog without first opening a system screen.
            o_2.q0(llAll) {
                requestDefaultBrowser()
            }

            o_2.q0(btnSubmit) {
                requestDefaultBrowser()
            }
            o_2.q0(tvLater) {
                requestDefaultBrowser()
            }
        }

    }

    override fun onResume() {
        super.onResume()
        if (launchedSettings) {
            launchedSettings = false
            if (DefaultBrowserHelper.isDefaultBrowser()) {
                Analytics.reportEvent("Kib_Perm_default_enable")
            }
            // Dismisses after any return from the launched screen, whether or not the app became
            // default.
            dismissAllowingStateLoss()
        }
    }

    private fun requestDefaultBrowser() {
        // With no activity, nothing is launched and `launchedSettings` stays unchanged.
        activity ?: return
        launchedSettings = true
        if (!isDefaultBrowser) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                // The request codes are not read in this class; the outcome is checked in
                // `onResume` instead.
                startActivityForResult(Intent(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS), 100)
            } else {
                // The `as RoleManager` cast throws if `getSystemService` returns null.
                val roleManager = activity?.getSystemService(RoleManager::class.java) as RoleManager
                // Role not available leads to the default-apps settings. Role not held leads to
                // the system role request. Role already held, when `isDefaultBrowser` was stale,
                // leads to settings again.
                if (!roleManager.isRoleAvailable(RoleManager.ROLE_BROWSER)) {
                    startActivityForResult(Intent(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS), 70)
                } else if (!roleManager.isRoleHeld(RoleManager.ROLE_BROWSER)) {
                    val intent = roleManager.createRequestRoleIntent(RoleManager.ROLE_BROWSER)
                    startActivityForResult(intent, 100)
                } else {
                    startActivityForResult(Intent(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS), 70)
                }
            }
        } else {
            // When the app is already default, the user is sent to the default-apps settings
            // screen.
            startActivityForResult(Intent(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS), 70)
        }
    }

    companion object {
        /** Asks the system, from [dialog]'s screen, to make this app the default browser (the sheet's buttons). */
        @JvmStatic
        fun requestDefaultBrowser(dialog: DefaultBrowserGuideDialog) = dialog.requestDefaultBrowser()
    }
}
