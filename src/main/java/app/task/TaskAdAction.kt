/*
 * Chooses an interstitial flow by useFunAdsConfig. Modes 1 and 3 report an analytics event and
 * show a dialog around a loading interstitial, passing a new TaskAdAction in mode 0 or 2 as its
 * follow-up; modes 0 and 2 show the back interstitial and finish the activity.
 */
package app.task

import ads.AdManager
import analytics.Analytics
import com.ai.king.browser.ui.task.TaskActivity
import app.config.DialogHelper

class TaskAdAction(private val activity1: TaskActivity, private val useFunAdsConfig: Int) : Function0<Unit> {
    @Override
    override fun invoke() {
        when (useFunAdsConfig) {
            0 -> {
                run {
                    // The guard stops an ad from being shown on, or a finish being sent to, an
                    // activity already going away.
                    if (activity1.isDestroyed || activity1.isFinishing) return@run
                    AdManager.showInsertAd(activity1, "Ad_Process_Back_Insert")
                    activity1.finish()
                }
            }

            1 -> run {
                Analytics.reportEvent("Kib_use_fun_process_backhome")
                DialogHelper.showDialogAndDismiss(activity1.supportFragmentManager, AdManager.showInsertAd(activity1, "Ad_Process_Back_Insert", showLoading = true), TaskAdAction(activity1, 0))
            }


            2 -> run {
                if (activity1.isDestroyed || activity1.isFinishing) return@run
                AdManager.showInsertAd(activity1, "Ad_Process_Back_Insert")
                activity1.finish()
            }
            3 -> run {
                Analytics.reportEvent("Kib_use_fun_process_backhome")
                DialogHelper.showDialogAndDismiss(activity1.supportFragmentManager, AdManager.showInsertAd(activity1, "Ad_Process_Back_Insert", showLoading = true), TaskAdAction(activity1, 2))
            }
            else -> run {
                if (activity1.isDestroyed || activity1.isFinishing) return@run
                activity1.returnFromSettings = AdManager.showInsertAd(activity1, "Ad_Process_Stop_Insert")
            }
        }
    }

}
