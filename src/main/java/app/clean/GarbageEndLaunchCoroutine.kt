/*
 * After a one-second pause, moves from the clean screen to the result screen and passes along the
 * cleaned size. It may show an interstitial, then closes the clean screen.
 */
package app.clean

import android.content.Intent
import ads.AdManager
import com.ai.king.browser.ui.garbage.ui.GarbageEndActivity
import com.ai.king.browser.ui.garbage.ui.GarbageNextActivity
import kotlinx.coroutines.delay

suspend fun garbageEndLaunch(activity: GarbageNextActivity) {
    delay(1000)
    // Does nothing if the activity started finishing or was destroyed during the delay.
    if (!activity.isFinishing && !activity.isDestroyed) {

        val trashResult = activity.trashResultSize

        val intent = Intent(activity, GarbageEndActivity::class.java)
        intent.putExtra("intent_trash_result_size", trashResult)
        activity.startActivity(intent)

        // The ad shows only when skipAd is false; finish runs either way.
        if (!activity.skipAd) {
            AdManager.showInsertAd(activity, "Ad_Clean_Finish_Insert")
        }

        activity.finish()
    }
}

/** The hand-on to the result screen as the coroutine block the clean screen launches. */
class GarbageEndLaunchCoroutine(
    private val activity: GarbageNextActivity,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<Any?>?
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = garbageEndLaunch(activity)
}
