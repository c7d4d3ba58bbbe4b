package app.browser.settings

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.callbacks.ActionRunner
import app.config.KvStore
import com.ai.king.browser.R

/**
 * The rate-us dialog: "Rate" opens the app's page in the store (or on the web without a store app)
 * and is remembered (KEY_SCORE_RATED); "Later" closes it (ActionRunner kind 11).
 */
class ScoreDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_score, container, false)
        view.findViewById<View>(R.id.tv_score_later).setOnClickListener { ActionRunner(this, 11).invoke() }
        view.findViewById<View>(R.id.tv_score_rate).setOnClickListener {
            val context = requireContext()
            val pkg = context.packageName
            val market = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$pkg"))
            try {
                startActivity(market)
            } catch (e: ActivityNotFoundException) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$pkg")))
            }
            KvStore.put(true, "KEY_SCORE_RATED")
            dismissAllowingStateLoss()
        }
        return view
    }
}
