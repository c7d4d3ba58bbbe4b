package app.analytics

import androidx.fragment.app.FragmentActivity
import app.browser.settings.SettingDetailDialogFragment

/** The settings sheet's "Content provider" row: opens the provider detail over [activity]'s screen. */
object AnalyticsHelper {

    /** Shows the provider detail once (a second tap while it is open does nothing). */
    @JvmStatic
    fun open(activity: FragmentActivity) {
        val manager = activity.supportFragmentManager
        if (manager.isStateSaved || manager.findFragmentByTag(PROVIDER_TAG) != null) return
        SettingDetailDialogFragment().show(manager, PROVIDER_TAG)
    }

    private const val PROVIDER_TAG = "provider"
}
