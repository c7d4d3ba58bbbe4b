package app.browser.settings

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.ai.king.browser.R

/**
 * The settings sheet's subscription dialog: [TAB_AD] offers the ad-free subscription (the VIP
 * screen), [TAB_AD_MANAGER] leads a subscriber to Google Play's subscription page.
 */
class AppsDialogFragment : DialogFragment() {

    private val tab: Int get() = arguments?.getInt(ARG_TAB, AD) ?: AD

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext()).setNegativeButton(R.string.cancel, null)
        return if (tab == AD) {
            builder.setTitle(R.string.remove_ads)
                .setMessage(R.string.remove_ads_message)
                .setPositiveButton(R.string.confirm) { _, _ -> activity?.startScreen(VIP_ACTIVITY) }
                .create()
        } else {
            builder.setTitle(R.string.manage_subscription)
                .setMessage(R.string.manage_subscription_message)
                .setPositiveButton(R.string.open_web) { _, _ -> openSubscriptions() }
                .create()
        }
    }

    /** Google Play's subscription page, in the Play Store app first, else in any browser. */
    private fun openSubscriptions() {
        val context = activity ?: return
        val playIntent = Intent(Intent.ACTION_VIEW, Uri.parse(SUBSCRIPTIONS_URL)).setPackage("com.android.vending")
        runCatching { context.startActivity(playIntent) }.onFailure {
            runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(SUBSCRIPTIONS_URL))) }
        }
    }

    companion object {
        private const val ARG_TAB = "tab"
        private const val AD = 0
        private const val AD_MANAGER = 1
        private const val VIP_ACTIVITY = "com.ai.king.browser.ui.vip.VipActivity"
        private const val SUBSCRIPTIONS_URL = "https://play.google.com/store/account/subscriptions"

        private fun withTab(tab: Int) = AppsDialogFragment().apply {
            arguments = Bundle().apply { putInt(ARG_TAB, tab) }
        }

        /** A new dialog on the remove-ads tab. */
        val TAB_AD: AppsDialogFragment get() = withTab(AD)

        /** A new dialog on the subscription-management tab. */
        val TAB_AD_MANAGER: AppsDialogFragment get() = withTab(AD_MANAGER)
    }
}

/** Starts the screen of [className] in this app (screens that are looked up by name). */
internal fun FragmentActivity.startScreen(className: String) {
    runCatching { startActivity(Intent().setClassName(this, className)) }
        .onFailure { it.printStackTrace() }
}
