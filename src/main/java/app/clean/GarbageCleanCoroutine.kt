/*
 * Waits delayMillis, then runs garbageFinish on the main dispatcher with the given trash size and
 * activity.
 */
package app.clean

import app.coroutine.CoroutineLauncher
import com.ai.king.browser.ui.garbage.ui.GarbageActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay

suspend fun garbageClean(delayMillis:Long,trashSize:Long,activity: GarbageActivity) {
    delay(delayMillis)

    CoroutineLauncher.withDispatcher(Dispatchers.Main) { garbageFinish(trashSize,activity) }
}
