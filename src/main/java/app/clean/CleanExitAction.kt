/*
 * Turns an integer action id into one of the ways the garbage screen closes, and works as a `() ->
 * Unit` so an instance can be passed wherever a callback is expected. Ids 0 and 1 open
 * `ActivityNavigator` with the scan results or with an empty list. Ids 2 and 4 show an
 * interstitial, notify and reset `InterstitialState`, then close the activity. Id 3 and every
 * other id build a dialog whose follow-up is a new instance with id 2 or 4.
 */
package app.clean

import android.app.Activity
import app.garbage.scan.InterstitialState
import app.workdb.ActivityNavigator
import app.config.DialogHelper
import ads.AdManager
import com.ai.king.browser.ui.garbage.ui.GarbageActivity

class CleanExitAction(
    val activity: GarbageActivity,
    val actionId: Int  // 通过构造函数接收参数
) : () -> Unit {

    /**
     * Delegates to runAction, so calling the object and calling runAction behave the same.
     */
    override fun invoke() {
        runAction()
    }

    fun runAction() {
        when (actionId) {
            0 -> {
                // 跳转action
                ActivityNavigator.launch(
                    activity,
                    InterstitialState.items,
                    InterstitialState.totalSize,
                    false
                )
                // Only this branch sets RESULT_OK; branch 1 finishes without setting a result.
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            }

            // Launches with a new empty list and size 0, and passes the activity's recentlyCleaned
            // flag where branch 0 passes false.
            1 -> {
                // 跳转action 清理为空
                ActivityNavigator.launch(
                    activity,
                    ArrayList(),
                    0L,
                    activity.recentlyCleaned
                )
                activity.finish()
            }

            // Guarded so that nothing runs once the activity is destroyed or finishing.
            2 -> {
                // 广告显示action
                if (!activity.isDestroyed && !activity.isFinishing) {
                    AdManager.showInsertAd(
                        activity,
                        "Ad_Clean_Back_Insert",
                        false, null, false
                    )
                    // The callback is read before reset runs, so it is notified from the state as
                    // it was before the reset.
                    InterstitialState.insertCallback?.onResult(null)
                    InterstitialState.reset()
                    activity.finish()
                }
            }

            // The showInsertAd call is an argument, so it runs before showDialogAndDismiss, with
            // true as its last flag, and its result goes to the dialog helper.
            3 -> {
                // 对话框结束后执行 action 2
                DialogHelper.showDialogAndDismiss(
                    activity.supportFragmentManager,
                    AdManager.showInsertAd(
                        activity,
                        "Ad_Clean_Back_Insert",
                        false, null, true
                    ),
                    CleanExitAction(activity, 2)  // 通过构造函数重复使用
                )
            }

            // Same steps as branch 2, but it ends with finishAndRelease instead of finish.
            4 -> {
                // 广告完成action
                if (!activity.isDestroyed && !activity.isFinishing) {
                    AdManager.showInsertAd(
                        activity,
                        "Ad_Clean_Back_Insert",
                        false, null, false
                    )
                    InterstitialState.insertCallback?.onResult(null)
                    InterstitialState.reset()
                    activity.finishAndRelease()
                }
            }

            else -> {
                // 对话框结束后执行 action 4
                DialogHelper.showDialogAndDismiss(
                    activity.supportFragmentManager,
                    AdManager.showInsertAd(
                        activity,
                        "Ad_Clean_Back_Insert",
                        false, null, true
                    ),
                    CleanExitAction(activity, 4)  // 通过构造函数重复使用
                )
            }
        }
    }
}
