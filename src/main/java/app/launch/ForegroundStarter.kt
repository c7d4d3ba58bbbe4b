/*
 * Waits 1500 ms, then starts the service for the launch activity; cancellation during the wait
 * skips the start.
 */
package app.launch

import app.work.constraints2.BookmarkActivityCompanion
import kotlinx.coroutines.delay

class ForegroundStarter(
  private val delegate: LaunchActivity
) {
  suspend fun run() {
    val delayMillis = 1500L
    delay(delayMillis)

    BookmarkActivityCompanion.startService(delegate)
  }
}
