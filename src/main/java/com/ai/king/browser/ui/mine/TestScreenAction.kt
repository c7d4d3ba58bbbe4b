package com.ai.king.browser.ui.mine

import android.view.View
import android.view.ViewGroup
import ads.AdManager
import app.browser.settings.ScoreDialogFragment

/**
 * The test screen's own buttons (TestActivity), by [kind]: 9 back; 22 shows the rate-us dialog;
 * 25 shows the held native ad as the open ad over the screen.
 */
class TestScreenAction(private val activity: TestActivity, val kind: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        when (kind) {
            9 -> activity.finish()
            22 -> ScoreDialogFragment().show(activity.supportFragmentManager, "ScoreDialogFragment")
            else -> AdManager.showOpenNativeAd(activity, activity.window.decorView as ViewGroup, null)
        }
    }
}
